package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 针对直接返回String类型的Task。
 */

public class StringRequestTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback = null;
    public int requestType = 0;

    public StringRequestTask(AsyncTaskCallback callback, int requestType) {
        this.callback = callback;
        this.requestType = requestType;
    }

    /**
     * One-URL form: the task requests only url[0] and answers the callback with requestType 100.
     */
    public StringRequestTask(AsyncTaskCallback callback) {
        this(callback, 100);
    }

    /**
     * The one-URL form for a screen that takes results as AsyncTaskCallback2.
     */
    public AsyncTaskCallback2 resultCallback;

    public StringRequestTask(AsyncTaskCallback2 callback) {
        this((AsyncTaskCallback) null, 100);
        this.resultCallback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * With one parameter, it is the URL given to receivePackets; failure, a non-200 status and an
     * empty body all yield "" rather than null.
     * Otherwise expects two parameters. Returns "" when the request fails, the body is empty, or JSON errno
     * is present and not "0"; otherwise returns the raw body.
     */
    @Override
    public String doInBackground(String... params) {
        if (params.length == 1) {
            return receive(params[0]);
        }
        HttpRequest.HttpResult stream = HttpApi.pushWarning(params[0], params[1]);
        String result = null;
        if (stream.success && stream.statusCode == 200) {
            result = stream.body;
        }
        if (StringUtils.isEmpty(result)) {
            return "";
        } else {
            // A body that does not parse as JSON is still returned as is.
            JSONObject object = JsonUtil.parseJsonObject(result, false);
            if (object != null) {
                String errno = object.optString("errno");
                if (StringUtils.isNotEmpty(errno) && !"0".equals(errno)) {
                    return "";
                }
            }
        }
        return result;
    }

    public String receive(String url) {
        String responseStr = null;
        HttpHelper.HttpResult result = HttpApi.receivePackets(url);
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            responseStr = result.body;
        }
        return StringUtils.isEmpty(responseStr) ? "" : responseStr;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        // The callback receives the string under "resultStr" along with the requestType given at
        // construction.
        map.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(requestType, map);
        }
        if (resultCallback != null) {
            resultCallback.doAfterAscTask(requestType, map);
        }
    }
}
