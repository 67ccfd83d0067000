/*
 * Calls HttpApi.rejectWatch on a background thread with the first argument and parses errno and
 * content from the JSON reply. It then hands both to the listener on completion as a map under
 * request code 2.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 异步解析JsonResponse.
 */
public class ResponseParseTask extends AsyncTask<String,Void,Void> {

    public AsyncTaskCallback2 listener;
    // 根节点
    public int errno       = -1;
    public String    content = "";

    public ResponseParseTask(AsyncTaskCallback2 listener){
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... params) {
        HttpHelper.HttpResult result = HttpApi.rejectWatch(params[0]);
        // Only a successful response with status 200 is parsed; anything else reports the
        // defaults.
        if(result.success && result.statusCode==200) {
            try {
                if(!StringUtils.isEmpty(result.body)) {
                    JSONObject jsonObject = JsonUtil.parseJsonObject(result.body, false);
                    if (jsonObject != null && jsonObject.has("errno")) {
                        // errno is assigned before content is read, so a reply without content
                        // keeps the parsed errno, while the exception from getString is swallowed
                        // and content stays empty.
                        errno = jsonObject.getInt("errno");
                        content = jsonObject.getString("content");
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        Map<String,Object> dataMap = new HashMap<>();
        // Both keys are always present in the map, holding either parsed or default values.
        dataMap.put("errno", errno);
        dataMap.put("content", content);
        if(listener!=null)
            listener.doAfterAscTask(2, dataMap);
    }
}
