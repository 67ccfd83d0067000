/*
 * Background task that requests the quick message list and parses the JSON body into
 * MatchQuickMsgListData. It returns null when the request fails or the body is blank.
 */
package com.misadex;

import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;

import org.json.JSONException;

/**
 * 获取快捷语列表
 */
public class QuickMessageType extends CallbackAsyncTask2<String, Integer, MatchQuickMsgListData> {

    public  static String HIGH_QUALITY_TYPE = "high_quality";
    public  static String ROOM_TYPE = "room";
    public String targetId;
    public String ownerId;
    public String matchType;

    public QuickMessageType(ResultCallback7<MatchQuickMsgListData> callback, String userId, String targetId) {
        super(callback);
        this.targetId = targetId;
        this.ownerId = userId;
    }

    /**
     * This form stores its second argument as matchType and leaves ownerId and targetId null.
     */
    public QuickMessageType(ResultCallback7<MatchQuickMsgListData> callback, String userId) {
        super(callback);
        this.matchType = userId;
    }

    @Override
    public MatchQuickMsgListData doInBackground(String... strings) throws JSONException {
        String result = null;
        // The request uses only the fields set by the constructor and ignores the arguments passed
        // to doInBackground.
        HttpNet.HttpResult httpResult = HttpApi.getQuickMessage(ownerId, targetId, matchType, "");
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        AppLog.debugTag(className, "result:"+result);
        if (StringUtils2.isBlank(result)){
            return null;
        }

        return gson.fromJson(result, MatchQuickMsgListData.class);

    }

}
