package com.misadex;

import com.obdario.chat.entity.UserinfoFriendlyBean;

/**
 * Loads the intimacy (friendly) info between the user and another user (userinfo_friendly.php). The result goes to the callback (onFailure when the request or its answer fails).
 */
public class FriendlyInfoTask extends AsyncTaskBase<String, Integer, UserinfoFriendlyBean> {
    public String userId;

    public FriendlyInfoTask(ResultCallback7<UserinfoFriendlyBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public UserinfoFriendlyBean doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.getUserInfoFriendly(userId);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, UserinfoFriendlyBean.class);
    }
}
