/*
 * Background task that tries to open a live-room red packet for a user with the packet's id and
 * token. It returns the server's envelope parsed as HBaseBean of LiveRedpacketResult, or null when
 * the call fails, the status is not 200 or the body is empty.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveRedpacketResult;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 直播抢红包
 *
 */
public class LiveRedpacketTask extends AsyncTaskBase<Void, Integer, HBaseBean<LiveRedpacketResult>> {

    public String roomId;      // 房间号
    public String userId;      // 用户ID
    public String redpacketId; // 红包ID
    public String token;       // 红包token

    public LiveRedpacketTask(ResultCallback7<HBaseBean<LiveRedpacketResult>> callback, String roomId, String userId, String redpacketId, String token) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
        this.redpacketId = redpacketId;
        this.token = token;
    }

    @Override
    public HBaseBean<LiveRedpacketResult> doInBackground(Void... params) throws JSONException {
        HttpNet.HttpResult httpResult = HttpApi.openPackets(this.roomId, userId, redpacketId, token);
        String body = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            // The Gson TypeToken keeps the nested type argument, so the inner LiveRedpacketResult
            // is parsed as that class; a plain class literal would lose it to erasure.
            Type type = new TypeToken<HBaseBean<LiveRedpacketResult>>() {}.getType();
            return JsonUtils.fromJson(body, type);
        }
        return null;
    }
}
