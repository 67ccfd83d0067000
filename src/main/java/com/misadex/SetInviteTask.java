/*
 * Submits an invite code on a background thread and parses the answer into SetInviteBean for the
 * callback held by AsyncTaskBase.
 */
package com.misadex;

import com.obdario.common.entity.SetInviteBean;

import org.json.JSONException;

/**
 * Enters the inviter's code for the user (HttpApi.setInviteCode).
 */
public class SetInviteTask extends AsyncTaskBase<Void, Integer, SetInviteBean> {
    public String inviteCode;

    public SetInviteTask(String inviteCode, ResultCallback7<SetInviteBean> callback) {
        super(callback);
        this.inviteCode = inviteCode;
    }

    @Override
    public SetInviteBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.setInviteCode(inviteCode);
        // A transport failure, a non-200 status and an empty body all give the same null result.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, SetInviteBean.class);
        }
        return null;
    }
}
