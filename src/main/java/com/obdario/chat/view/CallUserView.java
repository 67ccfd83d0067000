package com.obdario.chat.view;

import com.misadex.ApiError;
import com.misadex.CallPresenter;
import com.misadex.ViewContract;
import com.obdario.user.model.UserInfo;

/**
 * Chat views that show one user loaded through CallPresenter.loadUserInfo (the recent-message
 * top banner, the floating message dialog). CallViewBinder(CallUserView) binds them and hands the
 * loaded user to onUserInfoLoaded; a failed request goes to attachView.
 */
public interface CallUserView extends ViewContract<CallPresenter> {

    void onUserInfoLoaded(UserInfo userInfo);

    /**
     * Empty by default, so a failed load changes nothing unless an implementer overrides this.
     */
    @Override
    default void attachView(ApiError error) {
    }
}
