package com.obdario.chat.view;

import com.misadex.ApiError;
import com.misadex.IntimacyPresenter;
import com.misadex.ViewContract;
import com.obdario.user.model.UserInfo;

/**
 * The incoming-call floating views (FloatingCallView, FloatingCallDialogView): ChatPresenter
 * sets itself as presenter and answers requestUserInfo with onUserInfoLoaded (avatar of the
 * caller) or a failure through attachView, which lands in onRequestError.
 */
public interface FloatingUserView extends ViewContract<IntimacyPresenter> {

    void onUserInfoLoaded(UserInfo userInfo);

    void onRequestError(ApiError error);

    @Override
    default void attachView(ApiError error) {
        // Forwarding keeps a failure from being dropped; implementers handle it in onRequestError
        // instead of overriding attachView.
        onRequestError(error);
    }
}
