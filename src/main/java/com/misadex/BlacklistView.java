package com.misadex;

import com.obdario.more.entity.RemoveBlackListBean;

/** The blacklist screen as its presenter drives it (MainPresenter: remove a user, answer). */
public interface BlacklistView {
    void setPresenter(ChatMessageView2 presenter);

    /** CallViewBinder's version of the contract hands itself in; the blacklist screen keeps MainPresenter's. */
    default void setPresenter(CallViewBinder presenter) {
    }

    /**
     * Gets the error when a presenter request fails.
     */
    void attachView(ApiError error);

    /**
     * Gets the server's answer after a user is taken off the blacklist.
     */
    void onRemoveBlackList(RemoveBlackListBean bean);
}
