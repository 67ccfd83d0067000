package com.misadex;

import com.obdario.chat.data.bean.GuardianInfoResult;

/**
 * Loads a user's guardians (get_userinfo_guard.php) for the chat screen. The result goes to the callback (onFailure when the request or its answer fails).
 */
public class GuardianInfoTask extends AsyncTaskBase<String, Integer, GuardianInfoResult> {
    public String userId;

    public GuardianInfoTask(ResultCallback7<GuardianInfoResult> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public GuardianInfoResult doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.getUserInfoGuard(userId);
        // A null result is checked as well. Anything but a successful 200 with a non-empty body
        // gives null.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        // gson is inherited from AsyncTaskBase.
        return gson.fromJson(result.body, GuardianInfoResult.class);
    }
}
