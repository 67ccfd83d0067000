package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a family or a chat room (params: name, logo URL) with the given room type ("" for a
 * family) and where the request comes from, and answers flag 102 with the body under "resultStr".
 */
public class CreateFamilyTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback;
    public String roomType;
    public String comeFrom;

    public CreateFamilyTask(AsyncTaskCallback callback, String roomType, String comeFrom) {
        this.callback = callback;
        this.roomType = roomType;
        this.comeFrom = comeFrom;
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.createFamily(params[0], params[1], roomType, comeFrom);
        if (result != null && result.success && result.statusCode == 200) {
            return StringUtils.nullToEmpty(result.body);
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(102, resultMap);
        }
    }
}
