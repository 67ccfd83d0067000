/*
 * Sends HttpApi.dissolveWatch for the id in params[0], keeps the errno and content from the JSON
 * reply in fields, and reports them to the listener as a map under callback id 1.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtectCancelTask extends AsyncTask<String, Void, Void> {
    /**
     * Stays -1, with content empty, when the request fails or the reply is empty or lacks errno.
     */
    public int errno = -1;
    public String content = "";
    public AsyncTaskCallback listener;

    public ProtectCancelTask(AsyncTaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... params) {
        HttpClient.HttpResult httpResult = HttpApi.dissolveWatch(params[0]);
        if (httpResult.success && httpResult.statusCode == 200) {
            AppLogs.logWarnWithTag("liwen", "解除我对别人的守护返回:" + httpResult.body);
            try {
                if (!StringUtils.isEmpty(httpResult.body)) {
                    JSONObject jsonObject = JsonUtil.parseJsonObject(httpResult.body, false);
                    if (jsonObject != null && jsonObject.has("errno")) {
                        // errno is stored before content is read, so a reply without content still
                        // updates errno while content keeps its old value.
                        this.errno = jsonObject.getInt("errno");
                        this.content = jsonObject.getString("content");
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void param) {
        Map<String, Object> map = new HashMap<>();
        map.put("errno", this.errno);
        map.put("content", this.content);
        // The listener is called even after a failure, and then receives the default values.
        AsyncTaskCallback listener = this.listener;
        if (listener != null) {
            listener.doAfterAscTask(1, map);
        }
    }
}
