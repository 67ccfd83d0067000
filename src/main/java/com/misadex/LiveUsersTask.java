/*
 * Background task that fetches room user info for a room and a user and parses it into an
 * HBaseBean wrapping a LiveUsersEntity.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class LiveUsersTask extends BaseAsyncTask<Void, Integer, HBaseBean<LiveUsersEntity>> {

    public String roomId;
    public String userId;

    public LiveUsersTask(ResultCallback7<HBaseBean<LiveUsersEntity>> stateMachineCallback, String roomId, String userId) {
        super(stateMachineCallback);
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public HBaseBean<LiveUsersEntity> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getRoomUserInfo(roomId, userId);
        String resultStr = null;
        // A failed or non-200 call leaves resultStr null, and the task then returns null.
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        if (StringUtils2.isNotEmpty(resultStr)) {
            // The anonymous TypeToken subclass keeps the full generic type
            // HBaseBean<LiveUsersEntity> at runtime. Gson needs that type to build the nested
            // entity instead of a raw map.
            Type type = new TypeToken<HBaseBean<LiveUsersEntity>>(){}.getType();

            return JsonUtils.fromJsonType(resultStr, type);// 这种方式支持泛型直接转对象
        }
        return null;
    }
}
