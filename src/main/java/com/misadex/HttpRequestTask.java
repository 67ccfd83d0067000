/*
 * Runs one of three HTTP requests off the main thread, chosen by taskType, and passes the response
 * body back to a callback. doInBackground picks the request and reduces its result to the body or
 * null. onPostExecute wraps that value in a map and hands it to callback.doAfterAscTask with the
 * same taskType.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback = null;

    public int taskType = 0;

    /**
     * Passed through as the last argument of every HttpApi call made by this task.
     */
    public boolean secure = false;

    public HttpRequestTask(AsyncTaskCallback callback, int taskType) {
        super();
        this.callback = callback;
        this.taskType = taskType;
    }

    public HttpRequestTask(AsyncTaskCallback callback, int taskType, boolean secure) {
        super();
        this.callback = callback;
        this.taskType = taskType;
        this.secure = secure;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = null;
        String rs = null;
        // Type 81 reads three params, while 82 and 83 read two each. Any other type sends no
        // request, so result stays null and the task returns null.
        switch (taskType) {
            case 81:
                result = HttpApi.sendTripleRequest(params[0], params[1], params[2], secure);
                break;
            case 82:
                result = HttpApi.sendPairRequest(params[0], params[1], secure);
                break;
            case 83:
                result = HttpApi.sendSecondPairRequest(params[0], params[1], secure);
                break;
        }
        if (result != null) {
            if (result.success && result.statusCode == 200) {
                rs = result.body;
            }
        }
        return rs;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> service = new HashMap<String, Object>();
        // The map is built even for a null body, so on failure the callback sees a "resultStr" key
        // holding null.
        service.put("resultStr", result);
        if (callback != null) {
            // A negative taskType suppresses the callback.
            if (taskType > -1) {
                callback.doAfterAscTask(taskType, service);
            }
        }
    }
}
