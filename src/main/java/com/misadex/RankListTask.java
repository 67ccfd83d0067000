/*
 * Background task that fetches one page of a room ranking for a user and rank type and parses it
 * into a RankListResult for the result callback.
 */
package com.misadex;

import com.obdario.chatroom.entity.bean.RankListResult;

import org.json.JSONException;

/**
 * 获取房间排行榜列表
 */
public class RankListTask extends CallbackAsyncTask2<String, Integer, RankListResult> {

    private String rankType;
    private int page, pageSize;
    private String userId;

    public RankListTask(String userId, String type, int page, int pageSize, ResultCallback7<RankListResult> callback) {
        super(callback);
        this.rankType = type;
        this.page = page;
        this.pageSize = pageSize;
        this.userId = userId;
    }

    @Override
    public RankListResult doInBackground(String... strings) throws JSONException {
        String json = null;
        HttpClient.HttpResult result = HttpApi.getRoomRankList(userId, rankType, page, pageSize);
        // Only a successful request with status 200 provides a body; any other outcome leaves json
        // null.
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        // isEmpty passes a whitespace-only body on to jsonParser, unlike the isBlank check in
        // BaseBeanTask.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // page and pageSize are passed to the request as given; no range check is made here.
        return jsonParser.fromJson(json, RankListResult.class);
    }
}
