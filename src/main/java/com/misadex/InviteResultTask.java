package com.misadex;

import com.obdario.promote.bean.KXQInviteResultBean;

/**
 * Claims an invitee's reward on the promote page (the invited user, the row's type and its
 * receive status). The tree names no endpoint for this request, so the task sends nothing and
 * answers its callback with the task's network error.
 */
public class InviteResultTask extends AsyncTaskBase<Void, Integer, KXQInviteResultBean> {
    public final String userId;
    public final String type;
    public final String receiveStatus;

    public InviteResultTask(ResultCallback7<KXQInviteResultBean> callback, String userId, String type, String receiveStatus) {
        super(callback);
        this.userId = userId;
        this.type = type;
        this.receiveStatus = receiveStatus;
    }

    @Override
    public KXQInviteResultBean doInBackground(Void... voids) {
        return null;
    }
}
