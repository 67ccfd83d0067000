/*
 * Background task that asks the server to create a room and passes the raw reply to the listener
 * under task id 101. It reads the room details from the strings given to execute, and the access
 * key and optional extra from the constructor.
 */
package com.misadex;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class RequestTask extends AsyncTask<String, Integer, String> {

    // 需要回调UI的接口
    public AsyncTaskCallback listener = null;

    public String accessKey;

    /**
     * Stays null when the three-argument constructor is used, and is passed as it is to
     * createRoom.
     */
    public String extra;

    public Context context;

    public RequestTask(AsyncTaskCallback listener, Context context, String accessKey) {
        this.listener = listener;
        this.context = context;
        this.accessKey = accessKey;
    }

    public RequestTask(AsyncTaskCallback listener, Context context, String accessKey, String extra) {
        this.listener = listener;
        this.context = context;
        this.accessKey = accessKey;
        this.extra = extra;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String resultString = null;

        // At least four params are required: user id, room name, invited user id and live type. A
        // fifth param, if given, is the source of the request.
        String userId = params[0];
        String roomName = params[1];
        String inviteUserId = params[2];
        String liveType = params[3];
        // Defaults to an empty string, so createRoom never gets null here when only four params
        // are passed.
        String comeFrom = "";
        if(params.length > 4){
            comeFrom = params[4];
        }

        HttpClient.HttpResult result = HttpApi.createRoom(userId, roomName, inviteUserId, liveType, extra, comeFrom, accessKey);

        if (result.success && result.statusCode == 200) {
            resultString = result.body;
        }

        // A failed or empty reply becomes "", so the listener always gets a non-null string and
        // must treat an empty one as failure.
        if (StringUtils.isEmpty(resultString)) {
            resultString = "";
        }

        return resultString;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", result);
        if (listener != null){
            // The listener is called only when it is not null, and receives the reply under the
            // key "resultStr".
            listener.doAfterAscTask(101, map);
        }
    }

}
