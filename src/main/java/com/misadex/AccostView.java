package com.misadex;

import com.obdario.chat.model.bean.KXQAccostRequestListBean;

public interface AccostView extends ViewContract<FollowContract> {
    void showAccostRequestList(KXQAccostRequestListBean requestList);

    void showError(String message);

    /** A report on the user was sent (FollowPresenter.submitReport). */
    default void onReportSubmitted(String toUserId) {
    }
}
