/*
 * Deletes a follow link between userId and targetId in the background and returns the parsed
 * response, or null when the request fails, the status is not 200 or the body is empty.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.nearby.entity.DelComFollowBean;

import org.json.JSONException;

public class DelFollowTask extends AsyncTaskBase<Void, Integer, DelComFollowBean> {

    public String userId;
    public String targetId;

    public DelFollowTask(ResultCallback7<DelComFollowBean> callback, String userId, String targetId) {
        super(callback);
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    public DelComFollowBean doInBackground(Void... voids) throws JSONException {

        HttpNet.HttpResult httpResult = HttpApi.deleteFollowFrom(userId, targetId);
        DelComFollowBean bean = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            String body = httpResult.body;
            if (StringUtils2.isNotEmpty(body)) {
                bean = JsonUtils.fromJson(body, DelComFollowBean.class);
                // Only an errno of 0 with a non-empty userId toggles the follow state and stamps
                // the bean with that user id.
                if (!TextUtils.isEmpty(userId) && bean != null && bean.getErrno() == 0) {
                    CommonUtils.toggleFollow(userId);
                    bean.setFollowUserId(userId);
                }
            }
        }
        return bean;
    }
}
