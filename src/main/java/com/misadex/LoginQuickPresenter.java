package com.misadex;

/**
 * The presenter of the one-key login screen: logs in with the carrier token.
 */
public class LoginQuickPresenter extends LoginPresenter {

    public LoginQuickPresenter(LoginQuickView view) {
        // The cast selects the LoginPresenter constructor that takes a UserLoginListener, for
        // login results.
        super((UserLoginListener) view);
    }
}
