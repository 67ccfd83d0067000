/*
 * Fetches live user info using the first two execute arguments. It hands the raw JSON to the
 * callback under "resultStr", together with the taskId given at construction, so one callback can
 * tell several tasks apart.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 网络请求RequestTask
 */
public class ServerRequestTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback2 callback = null;
    public int taskId = 0;

    public ServerRequestTask(AsyncTaskCallback2 callback, int taskId) {
        super();
        this.callback = callback;
        this.taskId = taskId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        HttpHelper.HttpResult httpResult = HttpApi.getLiveUserInfo(params[0], params[1]);
        // A failed request, a non-200 status or an empty body yields an empty string. So does a
        // JSON reply whose errno is present and not "0". Text that does not parse as JSON is
        // passed through unchanged.
        String resultStr = httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK ? httpResult.body : null;
        if(StringUtils.isEmpty(resultStr)){
            return "";
        }
        JSONObject jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
        if(null!=jsonObject){
            String errno = jsonObject.optString("errno");
            if(StringUtils.isNotEmpty(errno)&&!"0".equals(errno)){
                return "";
            }
        }
        return resultStr;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("resultStr", result);

        if (null != callback)
            callback.doAfterAscTask(taskId, params);
    }

}
