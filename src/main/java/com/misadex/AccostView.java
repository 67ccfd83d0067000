package com.misadex;

import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.more.entity.AccostListPageBean;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.AddFollowBean;

/**
 * A view of the accost requests, the accost list and accosting from a blog, as FollowPresenter,
 * AccostPresenter and DynamicPresenter tell it (no screen implements it at present: each event but the request list
 * and its error defaults to nothing).
 */
public interface AccostView extends ViewContract<BasePresenter> {
    void showAccostRequestList(KXQAccostRequestListBean requestList);

    void showError(String message);

    default void showError(ApiError error) {
        showError(error == null ? "" : error.getMessage());
    }

    default void showAccostList(AccostListPageBean page) {
    }

    default void onAccostMessageChecked(String userId, ChatAccostMessageBean message) {
    }

    /** A report on the user was sent (FollowPresenter.submitReport). */
    default void onReportSubmitted(String toUserId) {
    }

    default void onAccostLoaded(AccostInfoBean info) {
    }

    default void onPraiseSuccess(CommentPraisesBean praises) {
    }

    default void onInsufficientBalance(AccostInfo info, String toUserId, String dynamicId) {
    }

    default void onFollowSuccess(AddFollowBean bean) {
    }

    default void showShareText(String text, BlogEntity blog, int shareType) {
    }
}
