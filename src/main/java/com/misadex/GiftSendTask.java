/*
 * Background task that sends a gift request through HttpApi.sendGift and turns the reply body into
 * a GiftSendResult for the callback.
 */
package com.misadex;

import com.obdario.live.entity.GiftSendResult;

import org.json.JSONException;

public class GiftSendTask extends CallbackAsyncTask2<String, Integer, GiftSendResult> {

    public String receiverId;

    public String giftId;

    public String giftCount;

    public String roomId;

    public String liveId;

    public String sourceType;

    public String extra;

    public GiftSendTask(String receiverId, String giftId, String giftCount, String roomId, String liveId, String sourceType, ResultCallback7<GiftSendResult> callback) {
        super(callback);
        this.receiverId = receiverId;
        this.giftId = giftId;
        this.giftCount = giftCount;
        this.roomId = roomId;
        this.liveId = liveId;
        this.sourceType = sourceType;
    }

    /**
     * Optional; returns this so it can be chained after construction, and a null extra is passed
     * to sendGift as is.
     */
    public GiftSendTask setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public GiftSendResult doInBackground(String... strings) throws JSONException {
        GiftSendResult result = null;
        HttpClient.HttpResult httpResult = HttpApi.sendGift(receiverId, giftId, giftCount, roomId, liveId, sourceType, extra);
        // The result stays null unless the call succeeded with status 200 and carried a body.
        if (httpResult.success && httpResult.statusCode == 200) {
            if (httpResult.body != null) {
                result = JsonUtils.a(httpResult.body, GiftSendResult.class);
            }
        }
        return result;
    }
}
