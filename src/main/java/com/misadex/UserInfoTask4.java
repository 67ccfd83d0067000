/*
 * Fetches a user's profile on a background thread through HttpApi.userInfoWithCheck and wraps the
 * UserInfo parsed by ResponseParser in a UserInfoResult for the callback given to the base task.
 */
package com.misadex;

import com.obdario.me.model.result.UserInfoResult;
import com.obdario.user.model.UserInfo;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class UserInfoTask4 extends AsyncTaskBase<String,Integer,UserInfoResult> {
    public String userId;
    /**
     * Stays null when the two-argument constructor is used, and is then passed as null to the
     * request.
     */
    public String token;

    public UserInfoTask4(String userId, ResultCallback7<UserInfoResult> taskCallback) {
        super(taskCallback);
        this.userId = userId;
    }

    public UserInfoTask4(String userId,String token, ResultCallback7<UserInfoResult> taskCallback) {
        super(taskCallback);
        this.userId = userId;
        this.token= token;
    }

    /**
     * The execute arguments are ignored. Returns null unless the request succeeded, the status was
     * HTTP 200 and the body is non-empty.
     */
    @Override
    public UserInfoResult doInBackground(String... strings) throws JSONException {
        String jsonData = null;
        HttpClient.HttpResult custom_result = HttpApi.userInfoWithCheck(userId,token);
        if (custom_result.success){
            if (custom_result.statusCode == HttpURLConnection.HTTP_OK) {
                jsonData = custom_result.body;
            }
        }
        if (!StringUtils.isEmpty(jsonData)) {
            ResponseParser parser = new ResponseParser();
            UserInfo userInfo = parser.parseUserInfo(jsonData);
            UserInfoResult userInfoResult = new UserInfoResult();
            userInfoResult.data = userInfo;
            return userInfoResult;
        }
        return null;
    }
}
