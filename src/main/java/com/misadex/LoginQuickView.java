package com.misadex;

import com.obdario.user.model.UserLoginInfo;

/**
 * The one-key login screen: the carrier token is sent through LoginPresenter.loginByToken and the
 * login comes back here.
 */
public interface LoginQuickView extends UserLoginListener {

    void setPresenter(LoginPresenter presenter);

    void onLoginSuccess(UserLoginInfo userInfo);

    void onLoginError(ApiError error);

    /**
     * These defaults route the UserLoginListener callbacks to this screen's names. The presenter
     * passed here must be a LoginPresenter, or the cast throws.
     */
    @Override
    default void setPresenter(HistoryPresenter presenter) {
        setPresenter((LoginPresenter) presenter);
    }

    @Override
    default void onUserLoginInfo(UserLoginInfo loginInfo) {
        onLoginSuccess(loginInfo);
    }

    @Override
    default void attachView(ApiError error) {
        onLoginError(error);
    }
}
