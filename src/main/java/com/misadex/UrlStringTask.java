/*
 * Fetches the URL set through setUrl on a background thread via HttpApi.fetchBeautyConfig. The
 * body is handed back to an AsyncTaskCallback in a map under "resultStr", tagged with the callback
 * index. setUrl must be called before execution, because doInBackground does not read the execute
 * arguments.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求 url 并把返回的字符串回调给 AsyncTaskCallback
 */

public class UrlStringTask extends AsyncTask<String, Integer, String> {

    public int callbackIndex = -1;
    /**
     * Held weakly, so a pending task does not keep the callback's owner alive; if the callback has
     * been collected, the result is dropped.
     */
    public WeakReference<AsyncTaskCallback> callbackRef;

    public String url = "";

    /**
     * 构造方法
     *
     * @param callback      回调
     * @param callbackIndex 回调时传回的标识，小于 0 时不回调
     */
    public UrlStringTask(AsyncTaskCallback callback, int callbackIndex) {
        callbackRef = new WeakReference<>(callback);
        this.callbackIndex = callbackIndex;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 在后台请求 url，失败或结果为空时返回空字符串
     */
    @Override
    public String doInBackground(String... strings) {
        HttpClient.HttpResult httpResult = HttpApi.fetchBeautyConfig(url);
        String resultStr = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            resultStr = httpResult.body;
        }
        // A failure and an empty body both come back as an empty string, never as null.
        if (StringUtils.isEmpty(resultStr)) {
            return "";
        } else {
            return resultStr;
        }
    }

    /**
     * 把结果以 "resultStr" 为键回调给 callback
     *
     * @param s 后台请求的结果
     */
    @Override
    public void onPostExecute(String s) {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("resultStr", s);
        // The callback is skipped for the default index -1 or any other negative index.
        if (callbackIndex > -1 && callbackRef != null) {
            AsyncTaskCallback callback = callbackRef.get();
            if (callback != null) {
                callback.doAfterAscTask(callbackIndex, maps);
            }
        }
    }


    public UrlStringTask setUrl(String url) {
        this.url = url;
        return this;
    }
}
