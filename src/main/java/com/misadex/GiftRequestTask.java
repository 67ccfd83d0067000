/*
 * Background request for gift details in a room. A builder collects the room, gift and user values
 * plus a result callback, and the task calls the gift-detail API, parses the reply envelope, then
 * decrypts its data and parses it into a Gift. A transport failure, a blank body or an unparsable
 * envelope returns null rather than a partial result.
 */
package com.misadex;

import com.obdario.chat.data.bean.GiftEncryptResult;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;

import org.json.JSONException;

/**
 * 获取礼物详情任务类
 *
 */
public class GiftRequestTask extends CallbackAsyncTask2<String, Void, GiftResult> {

    public String roomId;
    public String userId;
    public String giftId;

    public static class GiftRequestBuilder {

        public String roomId; //房间id
        public String userId; //礼物id
        public String giftId; //用户id
        public ResultCallback7<GiftResult> callback;

        public GiftRequestBuilder(String roomId, ResultCallback7<GiftResult> callback) {
            this.roomId = roomId;
            this.callback = callback;
        }

        public GiftRequestTask build() {
            // The argument order matches the setters: the value from setGiftId (kept in the
            // builder's userId) becomes the task's giftId, and the value from setUserId becomes
            // the task's userId.
            return new GiftRequestTask(roomId, giftId, userId, callback);
        }

        public GiftRequestBuilder setGiftId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Where the request comes from ("live", "user" ...): the same slot as setGiftId, which
         * build() passes on as the request's comefrom.
         */
        public GiftRequestBuilder setSource(String source) {
            return setGiftId(source);
        }

        /** Same as setSource, the name the video-call gift panel uses. */
        public GiftRequestBuilder setType(String type) {
            return setGiftId(type);
        }

        public GiftRequestBuilder setUserId(String giftId) {
            this.giftId = giftId;
            return this;
        }
    }

    public static GiftRequestBuilder newBuilder(String roomId, ResultCallback7<GiftResult> callback) {
        return new GiftRequestBuilder(roomId, callback);
    }

    /**
     * The parameter order is room, user, gift; build() depends on it.
     */
    public GiftRequestTask(String roomId, String userId, String giftId, ResultCallback7<GiftResult> callback) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
        this.giftId = giftId;
    }

    @Override
    public GiftResult doInBackground(String... strings) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getGiftDetail(roomId, userId, giftId);
        GiftResult hBaseBean = null;
        String resultData = null;
        // A failed call or any status other than 200 returns null before the body is read.
        if (!httpResult.success || httpResult.statusCode != 200) {
            return null;
        }
        resultData = httpResult.body;
        if (StringUtils2.isBlank(resultData)) {
            return null;
        }
        // The envelope carries errno and content in plain form and the gift as an encrypted
        // string; errno and content are copied as they are.
        GiftEncryptResult giftResult = JsonUtils.fromJson(resultData, GiftEncryptResult.class);
        if (giftResult == null) {
            return null;
        }
        hBaseBean = new GiftResult();
        hBaseBean.errno = giftResult.errno;
        hBaseBean.content = giftResult.content;
        // Data is decrypted and parsed only when it is non-empty, so a valid envelope without data
        // still gives a result whose data is null.
        if (StringUtils2.isNotEmpty(giftResult.data)) {
            String data = DeviceUtils2.decryptServerText(giftResult.data);
            if (StringUtils2.isNotEmpty(data)) {
                hBaseBean.data = JsonUtils.fromJson(data, Gift.class);
            }
        }
        return hBaseBean;
    }
}
