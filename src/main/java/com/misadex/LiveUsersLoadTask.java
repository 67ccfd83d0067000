/*
 * Fetches the online users of a video room from the given URL on a background thread and parses
 * the reply into an HBaseBean holding a list of LiveUsersEntity.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class LiveUsersLoadTask extends AsyncTaskBase<String, Integer, HBaseBean<List<LiveUsersEntity>>> {

    public String requestUrl;

    public LiveUsersLoadTask(ResultCallback7<HBaseBean<List<LiveUsersEntity>>> taskCallback, String requestUrl) {
        super(taskCallback);
        this.requestUrl = requestUrl;
    }

    @Override
    public HBaseBean<List<LiveUsersEntity>> doInBackground(String... objects) throws JSONException {

        HttpNet.HttpResult result = HttpApi.getVideoRoomOnlineUsers(requestUrl);
        String response = "";
        // A failed call or any status other than 200 keeps the empty string, so null is returned
        // without parsing.
        if (result.success && result.statusCode == 200) {
            response = result.body;
        }

        if (StringUtils2.isBlank(response)) {
            return null;
        }

        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the list
        // elements as LiveUsersEntity.
        Type type = new TypeToken<HBaseBean<List<LiveUsersEntity>>>() {
        }.getType();
        return (HBaseBean<List<LiveUsersEntity>>) JsonUtils.fromJsonByType(response, type);
    }

}
