package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a red packet (openpackets; params: packets id, confirm flag, scene type); the reply body
 * comes back to the callback as resultStr under the caller's code.
 */
public class HttpPostTask extends AsyncTask<String, Integer, String> {
    public final AsyncTaskCallback callback;
    public final int code;
    public final String comeFrom;

    public HttpPostTask(AsyncTaskCallback callback, int code) {
        this(callback, code, "");
    }

    public HttpPostTask(AsyncTaskCallback callback, int code, String comeFrom) {
        this.callback = callback;
        this.code = code;
        // null becomes "", so the request always gets a comeFrom value.
        this.comeFrom = comeFrom == null ? "" : comeFrom;
    }

    @Override
    public String doInBackground(String... params) {
        // Needs at least three params; fewer throw ArrayIndexOutOfBoundsException before any
        // request.
        HttpClient.HttpResult result = HttpApi.openPackets(params[0], params[1], params[2], comeFrom);
        // A failure, a non-200 status or a null result gives "", never null.
        return result != null && result.success && result.statusCode == 200 ? result.body : "";
    }

    @Override
    public void onPostExecute(String body) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", body);
        if (callback != null) {
            // With no callback the result is dropped.
            callback.doAfterAscTask(code, map);
        }
    }
}
