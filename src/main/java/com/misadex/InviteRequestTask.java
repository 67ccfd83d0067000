/*
 * Background task that fetches the share list for a user, channel and token through
 * HttpApi.getShareList and parses the reply into a KXQInviteResultBean. The body is parsed only
 * when the call succeeded with status 200 and the body is not blank.
 */
package com.misadex;

import com.obdario.promote.bean.KXQInviteResultBean;

import org.json.JSONException;

public class InviteRequestTask extends AsyncTaskBase<String, String, KXQInviteResultBean> {
    public String channel;
    public String token;
    public String userId;

    public InviteRequestTask(ResultCallback7<KXQInviteResultBean> taskCallback, String userId, String token, String channel) {
        super(taskCallback);
        this.userId = userId;
        this.token = token;
        this.channel = channel;
    }

    @Override
    public KXQInviteResultBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult;
        HttpClient.HttpResult response = HttpApi.getShareList(this.userId, this.channel, this.token);
        if (response.success && response.statusCode == 200) {
            httpResult = response;
        } else {
            httpResult = null;
        }
        // Starts empty rather than null, so a failed or non-200 response reaches the blank check
        // with an empty string and null is returned.
        String body = "";
        if (httpResult != null) {
            body = httpResult.body;
        }
        if (StringUtils2.isBlank(body)) {
            return null;
        }
        return JsonUtils.fromJson(body, KXQInviteResultBean.class);
    }
}
