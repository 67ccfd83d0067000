/*
 * Fetches the car shopping list over HTTP off the main thread. The body goes to callback in a map
 * under key resultStr, tagged with the callbackCode given at construction.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class DataFetchTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback = null;
    public int callbackCode = 0;

    public DataFetchTask(AsyncTaskCallback2 callback, int callbackCode) {
        this.callback = callback;
        this.callbackCode = callbackCode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... objects) {
        // Only a successful 200 response keeps its body. A failed request or an empty result
        // yields an empty string.
        String result = null;
        HttpNet.HttpResult httpResult = HttpApi.getCarShoppingList();
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils.isEmpty(result)) {
            result = "";
        }

        return result;
    }

    @Override
    public void onPostExecute(String response) {
        Map<String, Object> requestResult = new HashMap<>();
        requestResult.put("resultStr", response);

        if (callback != null) {
            callback.doAfterAscTask(callbackCode, requestResult);
        }
    }
}
