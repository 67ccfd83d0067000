/*
 * Background task that submits a tag action for a user, with type, keyword, selected tag ids and
 * remark. It parses the server's reply into a CommonTagBean and returns that as the task result.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import java.util.List;

import org.json.JSONException;

public class CommonTagTask5 extends CallbackAsyncTask2<Void, Integer, CommonTagBean> {
    public final String userId;
    public final String type;
    public final String keyword;
    public final List<String> tagIds;
    public final CharSequence remark;

    public CommonTagTask5(ResultCallback7<CommonTagBean> callback, String userId, String type, String keyword, List<String> tagIds, CharSequence remark) {
        super(callback);
        this.userId = userId;
        this.type = type;
        this.keyword = keyword;
        this.tagIds = tagIds;
        this.remark = remark;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        // A null or empty tag list is sent as an empty JSON array rather than left out. A list of
        // two ids becomes a two-element JSON array.
        String tags = "[]";
        if (tagIds != null && !tagIds.isEmpty()) tags = JsonUtils.toJson(tagIds);
        String body = null;
        HttpNet.HttpResult httpResult = HttpApi.giveMarkAction(userId, type, keyword, tags, remark);
        // Only a successful request with status 200 keeps its body. Any other outcome makes the
        // task return null rather than throw.
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        CommonTagBean commonTagBean = null;
        // A failed request leaves body null, and then no parsing is attempted.
        if (StringUtils2.isNotEmpty(body)) {
            commonTagBean = JsonUtils.fromJson(body, CommonTagBean.class);
        }
        return commonTagBean;
    }
}
