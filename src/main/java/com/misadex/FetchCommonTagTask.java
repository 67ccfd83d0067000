package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

/**
 * Starts a live-room challenge (challenge_start): room, user, challenge type, topic id and text,
 * the gift staked and the entry scene. Null when the request fails or the body is empty.
 */
public class FetchCommonTagTask extends AsyncTaskBase<Void, Integer, CommonTagBean> {
    public final String roomId;
    public final String userId;
    public final String type;
    public final String topicId;
    public final String topic;
    public final String giftId;
    public final String comeFrom;

    public FetchCommonTagTask(ResultCallback7<CommonTagBean> callback, String roomId, String userId, String type, String topicId, String topic, String giftId, String comeFrom) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
        this.type = type;
        this.topicId = topicId;
        this.topic = topic;
        this.giftId = giftId;
        this.comeFrom = comeFrom;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.startChallenge(roomId, userId, type, topicId, topic, giftId, comeFrom);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, CommonTagBean.class);
        }
        return null;
    }
}
