/*
 * Calls HttpApi.addFollow for the first argument in the background and hands errno, isfollowed and
 * content to a callback as a map. The local follow state is updated only when errno is "0".
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.receiver.IICallReceiver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowStatusTask extends AsyncTask<String, Void, String[]> {
    public AsyncTaskCallback listener = null;
    public int callbackId = -1;

    public FollowStatusTask(AsyncTaskCallback listener) {
        this.listener = listener;
    }

    public FollowStatusTask(AsyncTaskCallback listener, int callbackId) {
        this.listener  = listener;
        this.callbackId = callbackId;
    }

    @Override
    public String[] doInBackground(String... strings) {
        // The defaults "-1", "-1" and "" are returned unchanged when the call fails, the status is
        // not 200, the body has no errno key, or parsing throws a JSONException.
        String[] result = new String[3];
        result[0] = "-1"; // errno
        result[1] = "-1"; // isfollowed
        result[2] = "";   // content

        try {
            HttpClient.HttpResult httpResult = HttpApi.addFollow(strings[0]);
            if (httpResult.success && httpResult.statusCode == 200) {
                JSONObject root = new JSONObject(httpResult.body);
                if (root.has("errno")) {
                    result[0] = root.getInt("errno") + "";
                    result[2] = root.getString("content");
                    result[1] = root.getInt("isfollowed") + "";
                }
            }
        }catch (JSONException e) {
        }

        if ("0".equals( result[0] )) {
            CommonUtils.updateFollowState(strings[0], result[1]);
        }
        return result;
    }

    @Override
    public void onPostExecute(String[] result) {
        Map<String, Object> map = new HashMap();
        map.put("errno", result[0]);
        map.put("isfollowed", result[1]);
        map.put("content", result[2]);
        // An IICallReceiver listener is always notified with id 2. Any listener is also notified
        // with callbackId when that is 0 or more, so an IICallReceiver built with an id gets two
        // calls.
        if (this.listener != null) {
            if (this.listener instanceof IICallReceiver) {
                this.listener.doAfterAscTask(2, map);
            }

            if (this.callbackId > -1) {
                this.listener.doAfterAscTask(this.callbackId, map);
            }
        }
    }
}
