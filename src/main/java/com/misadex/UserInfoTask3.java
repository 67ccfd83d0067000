/*
 * Background task that fetches the friendly user info for one user id and parses the JSON into a
 * UserinfoFriendlyBean. It returns null unless the request succeeded with status 200 and a
 * non-empty body.
 */
package com.misadex;

import com.obdario.chat.entity.UserinfoFriendlyBean;

import org.json.JSONException;

public class UserInfoTask3 extends AsyncTaskBase<String, String, UserinfoFriendlyBean> {

    public String userId;

    public UserInfoTask3(ResultCallback7<UserinfoFriendlyBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public UserinfoFriendlyBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getUserInfoFriendly(userId);
        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        if (StringUtils.isNotEmpty(json)) {
            return JsonUtils.fromJson(json, UserinfoFriendlyBean.class);
        }
        return null;
    }
}
