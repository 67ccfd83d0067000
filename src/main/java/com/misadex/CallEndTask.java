/*
 * Sends the stream-end request for the id in params[0], plus the extraParam given at construction,
 * and reports the body to the callback under "resultStr" with the caller's callbackCode.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 执行网络请求，输出返回的内容字符串；errno 非 0 时输出空字符串
 *
 */
public class CallEndTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback = null;
    public int callbackCode = 0;
    public String extraParam;

    /**
     * @param callback
     *            数据返回的回调函数
     */
    public CallEndTask(AsyncTaskCallback2 callback, int code, String extraParam) {
        this.callback = callback;
        this.callbackCode = code;
        this.extraParam = extraParam;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult httpResult = HttpApi.streamEnd(params[0],extraParam);
        String result = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            result = httpResult.body;
        }
        // A non-200 response and an empty body both collapse to "", so the callback cannot tell
        // them apart.
        if (StringUtils.isEmpty(result)) {
            return "";// 返回空字符串，表示请求失败
        }
        // A body that does not parse as a JSON object is passed through unchanged. A parsed one
        // fails only on a non-empty errno other than "0": {"errno":"7"} gives "", while
        // {"errno":0} or a body with no errno keeps the text.
        JSONObject obj = JsonUtils3.parseJsonObject(result,false);
        if (obj != null) {
            String errno = obj.optString("errno");
            if (StringUtils.isNotEmpty(errno) && !"0".equals(errno)) {
                return "";
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(callbackCode, params);
        }
    }
}
