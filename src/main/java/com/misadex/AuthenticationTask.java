/*
 * Background task that verifies a user id and token through HttpApi and parses the server reply
 * into an AuthenticationResult for the callback.
 */
package com.misadex;

import com.obdario.me.model.AuthenticationResult;

import org.json.JSONException;

public class AuthenticationTask extends AsyncTaskBase<Void, Void, AuthenticationResult> {

    public String userId;
    public String token;

    public AuthenticationTask(ResultCallback7<AuthenticationResult> callback, String userId, String token) {
        super(callback);
        this.userId = userId;
        this.token = token;
    }

    @Override
    public AuthenticationResult doInBackground(Void... params)
            throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getVerifyResult(userId, token);
        String result = "";
        // Anything but a successful request with status 200 leaves result empty. That makes the
        // blank check below return null, so the callback gets null for a network error, an HTTP
        // error or a blank body alike.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        if (StringUtils2.isBlank(result)) {
            return null;
        }
        JsonParser parser = new JsonParser();
        return parser.fromJson(result, AuthenticationResult.class);
    }
}
