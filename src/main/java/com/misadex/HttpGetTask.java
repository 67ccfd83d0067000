/*
 * Fetches the apply-mic list in the background and delivers the body to the callback under code
 * 101 with key resultStr. A failed request, a non-200 status or an empty body becomes an empty
 * string, never null.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class HttpGetTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback = null;
    /**
     * 侦听器
     */
    public HttpGetTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    /**
     * 任务开始
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 设置数据
     */
    @Override
    public String doInBackground(String... param) {
        String body = null;
        // param[1] must parse as an int, or Integer.parseInt throws NumberFormatException inside
        // the background step.
        HttpClient.HttpResult result = HttpApi.getApplyMicList(param[0], Integer.parseInt(param[1]));
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        return StringUtils.isEmpty(body) ? "" : body;
    }

    /**
     * 任务完成
     */
    @Override
    public void onPostExecute(String result) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(101, tags);
        }
    }

}
