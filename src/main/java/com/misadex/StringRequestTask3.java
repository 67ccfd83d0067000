/*
 * Sends the HttpApi.applyMic request built from params[0] and params[1] and reports the body to
 * the callback under "resultStr" with the fixed code 107.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 执行网络请求，输出返回的内容字符串
 *
 */
public class StringRequestTask3 extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback = null;

    /**
     * @param callback
     *            数据返回的回调函数
     */
    public StringRequestTask3(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // At least two params are required; executing with fewer throws before any request is
        // made.
        HttpClient.HttpResult httpResult = HttpApi.applyMic(params[0],params[1]);
        String result = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            result = httpResult.body;
        }

        // A non-200 response and an empty body both become "", so callers test for "" rather than
        // null.
        if (StringUtils.isEmpty(result)) {
            result = "";// 返回空字符串，表示请求失败
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(107, params);
        }
    }
}
