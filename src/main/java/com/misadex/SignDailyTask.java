/*
 * Requests the daily sign-in info for a given source screen in the background and returns it
 * parsed as SignInfoResultBean.
 */
package com.misadex;

import com.obdario.daily.data.SignInfoResultBean;

/**
 * Fetches the daily sign-in info (get_signin_info.php) before the sign-in screen opens.
 */
public class SignDailyTask extends AsyncTaskBase<Void, Integer, SignInfoResultBean> {
    public String comeFrom;

    public SignDailyTask(String comeFrom, ResultCallback7<SignInfoResultBean> callback) {
        super(callback);
        this.comeFrom = comeFrom;
    }

    @Override
    public SignInfoResultBean doInBackground(Void... voids) {
        // A null comeFrom is sent as an empty string, and the value is URL-encoded before HttpApi
        // receives it.
        HttpClient.HttpResult result = HttpApi.getSigninInfo(StringUtils.urlEncode(StringUtils2.nullToEmpty(comeFrom)));
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // Failed requests and empty bodies return null instead of a bean.
            return jsonUtils.fromJson(result.body, SignInfoResultBean.class);
        }
        return null;
    }
}
