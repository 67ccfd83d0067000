/*
 * Fetches nobility info from the given URL in the background and, when the JSON response has errno
 * 0, stores the raw body in shared preferences under NOBLE_INFOS. The boolean outcome goes into a
 * map under the key suc. Only a callback that is a PrivilegeActivity receives it, through
 * doAfterAscTask with TASK_NOBLE_INFO.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.PrivilegeActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  http 任务
 * 
 */
public class NobleInfoTask extends AsyncTask<Void, Void, Boolean> {
    public String url = "";
    public AsyncTaskCallback2 callback;

    public NobleInfoTask(AsyncTaskCallback2 callback , String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        HttpHelper.HttpResult result = HttpApi.getNobilityInfo(url);

        if (result.success && result.statusCode == 200) {
            String json = result.body;
            if (json == null || StringTool.isEmpty(json)) {
                return false;
            }

            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(result.body);
                // A body without errno, with a non-zero errno or with invalid JSON counts as
                // failure and leaves the stored info unchanged.
                if (!jsonObject.has("errno")) {
                    return false;
                }
                if (jsonObject.getInt("errno") == 0) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("NOBLE_INFOS", result.body);
                    return true;
                }
            } catch (JSONException e) {
                // 解析失败时按失败处理
            }
        }

       return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // The map is built before the callback check, so it is created even when nothing will
        // receive it.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("suc", result);
        if (null != callback) {
            //① 根据实参判断它具体是哪个子类
            if(callback instanceof PrivilegeActivity){
                //②强制转换
                PrivilegeActivity activity = (PrivilegeActivity)callback;
                activity.doAfterAscTask(PrivilegeActivity.TASK_NOBLE_INFO , param);
            }
        }

    }

}
