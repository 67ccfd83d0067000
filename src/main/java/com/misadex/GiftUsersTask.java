/*
 * Background task that requests the gift users for one id and parses the response body into a
 * GiftUsersBean, or yields null when the call fails.
 */
package com.misadex;

import com.obdario.family.entity.GiftUsersBean;

import org.json.JSONException;

public class GiftUsersTask extends AsyncTaskBase<String, Integer, GiftUsersBean> {

    public String userId;

    public GiftUsersTask(ResultCallback7<GiftUsersBean> callback, String type) {
        super(callback);
        // The constructor's second argument, named type, becomes the id sent with the request.
        this.userId = type;
    }

    @Override
    public GiftUsersBean doInBackground(String... params) throws JSONException {
        String body = "";
        HttpRequester.HttpResult result = HttpApi.getGiftUsers(userId);
        // A failed call or any status other than 200 leaves body empty, so the blank check returns
        // null.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        if (StringUtils2.isNullOrBlank(body)) {
            return null;
        }
        return JsonUtils.fromJson(body, GiftUsersBean.class);
    }
}
