package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveAdminListInfo;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * Loads a video room's admin list (video_room_admin_list.php by room id); null when the request
 * fails or the body is empty.
 */
public class LiveAdminListTask extends AsyncTaskBase<Void, Integer, HBaseBean<LiveAdminListInfo>> {
    public final String roomId;

    public LiveAdminListTask(ResultCallback7<HBaseBean<LiveAdminListInfo>> callback, String roomId) {
        super(callback);
        this.roomId = roomId;
    }

    @Override
    public HBaseBean<LiveAdminListInfo> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = ApiRequests.getVideoRoomAdminList(roomId);
        // A failed request, any status but 200, or an empty body gives null. A JSONException
        // propagates from here.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJsonByType(result.body, new TypeToken<HBaseBean<LiveAdminListInfo>>() {
            }.getType());
        }
        return null;
    }
}
