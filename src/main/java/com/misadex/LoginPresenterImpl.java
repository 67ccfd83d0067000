package com.misadex;

/**
 * The presenter of the phone-number login screen: sends and checks the SMS code.
 */
public class LoginPresenterImpl extends LoginPresenter {

    public LoginPresenterImpl(LoginContract view) {
        // The cast selects the LoginPresenter constructor that takes a VerifyCodeView.
        super((VerifyCodeView) view);
    }
}
