package com.misadex;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask extends AsyncTask<String, Integer, String> {

    public WeakReference<AsyncTaskCallback> callbackRef;
    public String tag = "";

    public DownloadTask(AsyncTaskCallback callback)
    {
        callbackRef =  new WeakReference<>(callback);
    }

    public DownloadTask(AsyncTaskCallback callback,String tag)
    {
        callbackRef = new WeakReference<>(callback);
        this.tag =tag;
    }

    @Override
    public String doInBackground(String... params) {
        String result = "";
        String userid = params[0];
        String svuser=params[1];
        String blogtype=params[2];
        int page = StringUtils.parseInt(params[3]);
        int pageSize = StringUtils.parseInt(params[4]);
        String timestamp=params[5];
        HttpClient.HttpResult httpResult;
        String body = null;
        if(StringUtils.isEmpty(userid)) {
            httpResult = HttpApi.getSvideoList(userid, svuser, blogtype, page, pageSize,timestamp);
            if (httpResult.success && httpResult.statusCode == 200) {
                body = httpResult.body;
            }
        } else {
            httpResult = HttpApi.getBlogList(userid, svuser, blogtype, page, pageSize,timestamp, "", "", "");
            if (httpResult.success && httpResult.statusCode == 200) {
                body = httpResult.body;
            }
        }
        if (StringUtils.isEmpty(body)) {
            result = "";
        } else {
            result = body;
            if (!TextUtils.isEmpty(userid) && page <= 0) {
                if (!TextUtils.isEmpty(svuser)) {
                    UserDao.getInstance(SharePreferenceHelp.getInstance(
                            ApplicationBase.instance).getStringValue("userid")).removeFriend((svuser + "_" + ApplicationBase.getUserInfo().getUserid()), result);
                } else {
                    UserDao.getInstance(SharePreferenceHelp.getInstance(
                            ApplicationBase.instance).getStringValue("userid")).removeFriend(userid, body);
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr",result);
        map.put("getIndex",tag);
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().doAfterAscTask(0,map);
        }
    }
}
