/*
 * Sends an unlock request for the value in strings[0] off the main thread and reports the errno of
 * the response back to a NewChatActivity callback.
 */
package com.misadex;

import android.os.AsyncTask;

import com.obdario.chat.activity.NewChatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrnoTask extends AsyncTask<String, Integer, Integer> {

    public AsyncTaskCallback view;

    public ErrnoTask(AsyncTaskCallback callback) {
        this.view = callback;
    }

    @Override
    public Integer doInBackground(String... strings) {
        HttpClient.HttpResult result = HttpApi.unlockMessage(strings[0]);
        // Stays 0 when the request fails, or when the body is not JSON or has no errno, so 0 does
        // not by itself mean success.
        int errno = 0;
        if (result.success && 200 == result.statusCode) {
            String body = result.body;
            try {
                JSONObject jsonObject = new JSONObject(body);
                errno = (int) jsonObject.get("errno");
            } catch (JSONException ignored) {
            }
        }
        return errno;
    }

    @Override
    public void onPostExecute(Integer result) {
        if (this.view != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", result);
            // Other callback types get nothing; the activity receives code 9, with errno under
            // "result".
            if (this.view instanceof NewChatActivity) {
                this.view.doAfterAscTask(9, map);
            }

        }
    }
}
