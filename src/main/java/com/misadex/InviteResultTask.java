package com.misadex;

import com.obdario.promote.bean.KXQInviteResultBean;

/**
 * One page of the promote page's lists (my invitations, my invite earnings): the user's invite
 * list (live invite_list.php), whose answer carries both lists' counts and rows. The list kind,
 * its type and offset are kept for the caller; the tree's request form takes none of them.
 * A failed request or an empty body answers the callback's failure.
 */
public class InviteResultTask extends AsyncTaskBase<Void, Integer, KXQInviteResultBean> {
    /**
     * Final, so each page request needs a new task.
     */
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
        HttpClient.HttpResult result = HttpApi.getInviteList();
        // A missing, unsuccessful, non-200 or empty reply returns null before parsing.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return null;
        }
        // JsonUtils.fromJson turns bad JSON into null instead of throwing.
        return JsonUtils.fromJson(result.body, KXQInviteResultBean.class);
    }
}
