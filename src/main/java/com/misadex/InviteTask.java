package com.misadex;

import com.obdario.dynamic.bean.DynamicInviteResult;

import org.json.JSONException;

/**
 * Asks a user to post a new blog (HttpApi.invitePublishBlog). An answer with an error keeps the
 * parsed bean as the error's data: errno 3000 carries the invite message to send through chat.
 */
public class InviteTask extends AsyncTaskBase<Void, Integer, DynamicInviteResult> {
    public String toUserId;

    public InviteTask(String toUserId, ResultCallback7<DynamicInviteResult> callback) {
        super(callback);
        this.toUserId = toUserId;
    }

    @Override
    public DynamicInviteResult doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.invitePublishBlog(toUserId);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            DynamicInviteResult bean = JsonUtils.fromJson(result.body, DynamicInviteResult.class);
            // Only a nonzero errno stores the bean on networkError; an errno of 0 leaves it
            // untouched.
            if (bean != null && bean.getErrno() != 0) {
                networkError.setData(bean);
            }
            // Returned even with a nonzero errno, so the errno check happens downstream.
            return bean;
        }
        return null;
    }
}
