/*
 * Fetches the user's noble-rank data from the URL given to the constructor and parses it into
 * MyNobleBean. The execute parameters are ignored. The result, or null when the call fails or
 * returns a blank body, goes back through the AsyncTaskBase callback.
 */
package com.misadex;

import com.obdario.more.entity.MyNobleBean;

import org.json.JSONException;

/**
 * 获取用户贵族信息的异步任务类
 */
public class NobleFetchTask extends AsyncTaskBase<String, Integer, MyNobleBean> {

    public String mUrl;

    public NobleFetchTask(String url, ResultCallback7<MyNobleBean> callback) {
        super(callback);
        this.mUrl = url;
    }

    @Override
    public MyNobleBean doInBackground(String... params) throws JSONException {
        HttpUtil.HttpResult httpResult = HttpApi.getNobility(mUrl);
        // A failed call or any status other than 200 gives "", which the blank check turns into a
        // null result.
        String json = (httpResult.success && httpResult.statusCode == 200) ? httpResult.body : "";
        if (!StringUtils2.isNullOrBlank(json)) {
            return JsonHelper.fromJson(json, MyNobleBean.class);
        }

        return null;
    }
}
