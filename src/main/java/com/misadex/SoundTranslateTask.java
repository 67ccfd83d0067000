/*
 * Background task that sends text from a voice chat room to the translation API and parses the
 * reply into a SoundTranslateBean. Both constructors normalize the room id first, and the shorter
 * one leaves extra as an empty string.
 */
package com.misadex;

import com.obdario.chat.data.bean.SoundTranslateBean;

import org.json.JSONException;

/**
 * 语音聊翻译
 */
public class SoundTranslateTask extends CallbackAsyncTask2<Void, Integer, SoundTranslateBean> {
    public String userId;
    public String roomId;
    public String content;
    public String fromLanguage;
    public String toLanguage;
    public String extra = "";

    public SoundTranslateTask(ResultCallback7<SoundTranslateBean> callback, String userId, String roomId, String content, String fromLanguage, String toLanguage) {
        super(callback);
        this.userId = userId;
        // Called from the constructor, so it must not depend on instance fields.
        this.roomId = parseRoomId(roomId);
        this.content = content;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
    }

    public SoundTranslateTask(ResultCallback7<SoundTranslateBean> callback, String userId, String roomId, String content, String fromLanguage, String toLanguage, String extra) {
        super(callback);
        this.userId = userId;
        this.roomId = parseRoomId(roomId);
        this.content = content;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
        this.extra = extra;
    }


    @Override
    public SoundTranslateBean doInBackground(Void... params) throws JSONException {
        // All six fields go to the request exactly as set at construction.
        HttpRequest.HttpResult httpResult = ApiRequests.translateSound(this.userId, this.roomId, this.content, this.fromLanguage, this.toLanguage, this.extra);
        String json = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            json = httpResult.body;
        }
        // A failed request or a blank body returns null.
        if (StringUtils.isBlank(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, SoundTranslateBean.class);
    }


    /**
     * Ids starting with "roomchat" are cut to their third underscore part: "roomchat_a_123" gives
     * "123", while "roomchat_a" gives "". Other ids pass through unchanged, and a blank or null id
     * gives "".
     */
    public final String parseRoomId(String roomId) {
        if (!StringUtils.isNotBlank(roomId)) {
            return "";
        }
        if (roomId.startsWith("roomchat")) {
            String[] params = null;
            try {
                params = roomId.split("_");
            } catch (Exception e) {
            }

            if (params != null && params.length > 2) {
                roomId = params[2];
            } else {
                roomId = "";
            }
        }
        return roomId;
    }
}
