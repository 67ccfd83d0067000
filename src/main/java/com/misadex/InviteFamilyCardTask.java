package com.misadex;

import com.obdario.chat.entity.InviteFamilyCardBean;

/**
 * Invites a user into a family from the chat's family card; the family id and user id are the task's params, the type is given at construction. The result goes to the callback (onFailure when the request or its answer fails).
 */
public class InviteFamilyCardTask extends AsyncTaskBase<String, Integer, InviteFamilyCardBean> {
    public String type;

    public InviteFamilyCardTask(ResultCallback7<InviteFamilyCardBean> callback, String type) {
        super(callback);
        this.type = type;
    }

    @Override
    public InviteFamilyCardBean doInBackground(String... params) {
        // Missing params become empty strings instead of throwing: params[0] is the family id,
        // params[1] the user id.
        HttpClient.HttpResult result = ApiRequests.inviteJoinFamily(params.length > 0 ? params[0] : "", params.length > 1 ? params[1] : "", type);
        // Any failed or empty reply gives null rather than a parse attempt.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, InviteFamilyCardBean.class);
    }
}
