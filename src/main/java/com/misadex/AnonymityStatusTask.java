/*
 * Sends a dissolve-watch request built from two string parameters in the background and, when the
 * request succeeds with status 200, reads "errno" and "content" from the JSON body. onPostExecute
 * then passes both values to the callback under result code 3. If the request fails, the status is
 * not 200, the body is empty or the parse throws, errno stays -1 and content stays empty.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnonymityStatusTask extends AsyncTask<String, Void, Void> {

    public AsyncTaskCallback callback;
    /**
     * -1 marks "no result"; it is only replaced when the body parses and has an "errno" key.
     */
    public int errno = -1;
    public String content = "";

    public AnonymityStatusTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        Void temp = null;
        // params must hold at least two strings, read as params[0] and params[1]; fewer throws
        // ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult result = HttpApi.dissolveWatch(params[0], params[1]);
        if (result.success && result.statusCode == 200) {
            AppLogs.e("sample_dev", "匿名或取消匿名守护返回:" + result.body);
            JSONObject jsonObject = null;
            try {
                if (!StringUtils.isEmpty(result.body)) {
                    jsonObject = JsonUtil.parseJsonObject(result.body, false);
                    if (jsonObject != null && jsonObject.has("errno")) {
                        errno = jsonObject.getInt("errno");
                        // If "content" is missing, getString throws after errno was already set,
                        // so the callback sees the parsed errno together with an empty content.
                        content = jsonObject.getString("content");
                    }
                }
            } catch (Exception e) {

            }
        }
        return temp;
    }

    @Override
    public void onPostExecute(Void result) {
        Map<String, Object> resultMap = new HashMap();
        resultMap.put("errno", errno);
        resultMap.put("content", content);
        if (callback != null) {
            // Result code 3 tells the shared callback which task produced this map.
            callback.doAfterAscTask(3, resultMap);
        }
    }
}
