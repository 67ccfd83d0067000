package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * Asks whether a user is muted in a room (forbidden_status; inRoom adds roomtype=room). Null when
 * the request fails or the body is empty.
 */
public class HBaseBeanTask extends AsyncTaskBase<Void, Integer, HBaseBean<String>> {
    public final String roomId;
    public final String userId;
    public final boolean inRoom;

    public HBaseBeanTask(ResultCallback7<HBaseBean<String>> callback, String roomId, String userId, boolean inRoom) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
        this.inRoom = inRoom;
    }

    @Override
    public HBaseBean<String> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getForbiddenStatus(roomId, userId, inRoom);
        // result is used without a null check. Only a successful 200 with a non-empty body is
        // parsed.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // The TypeToken subclass keeps the String type argument, which HBaseBean.class alone
            // would lose.
            return JsonUtils.fromJsonByType(result.body, new TypeToken<HBaseBean<String>>() {
            }.getType());
        }
        return null;
    }
}
