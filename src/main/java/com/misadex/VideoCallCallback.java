package com.misadex;

import com.obdario.nearby.entity.AddFollowBean;

/**
 * The video call view as its presenter (CallViewBinder, a CallPresenter) sees it: it also hears the
 * answer of following the peer from the call's info panel.
 */
public interface VideoCallCallback extends ViewContract<CallPresenter> {
    /**
     * The reply to following the peer, as the follow request returned it.
     */
    void onAddFollowResult(AddFollowBean addFollowBean);
}
