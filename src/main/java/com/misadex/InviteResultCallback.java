/*
 * A view contract for a presenter, an invite result bean with an int, and an ApiError.
 */
package com.misadex;

import com.obdario.promote.bean.KXQInviteResultBean;

public interface InviteResultCallback {
    void setPresenter(MessageListView presenter);

    void onInviteResult(KXQInviteResultBean p0, int p1);

    void attachView(ApiError p0);
}
