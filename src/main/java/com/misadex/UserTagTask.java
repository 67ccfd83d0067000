/*
 * Sends a message with its user id, target id and content type in the background and parses the
 * reply into a CommonTagBean. It returns null unless the request succeeds with status 200 and a
 * non-empty body.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class UserTagTask extends AsyncTaskBase<String, String, CommonTagBean> {

    public UserTagTask(ResultCallback7<CommonTagBean> callback, String userId, String commentId, CharSequence message, String content_type) {
        super(callback);
        this.userId = userId;
        this.targetId = commentId;
        this.message = message;
        this.source = content_type;
    }

    public String userId;

    public String targetId;
    public CharSequence message;

    public String source;

    /**
     * This form leaves message and source null, and doInBackground passes them on to the request
     * as they are.
     */
    public UserTagTask(ResultCallback7<CommonTagBean> callback, String userId, String commentId) {
        super(callback);
        this.userId = userId;
        this.targetId = commentId;
    }

    @Override
    public CommonTagBean doInBackground(String... voids) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.updateAccostMessageList(userId, targetId, message, source);
        CommonTagBean commentBean = null;
        if (httpResult.success && httpResult.statusCode == 200
                && !TextUtil2.isEmpty(httpResult.body)) {
            String jsonStr = httpResult.body;
            commentBean = JsonUtils.fromJson(jsonStr, CommonTagBean.class);
        }
        return commentBean;
    }
}
