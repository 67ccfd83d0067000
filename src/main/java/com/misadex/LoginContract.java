package com.misadex;

import com.obdario.view.model.bean.VerifycodeBean;

/**
 * The phone-number login screen: the code is sent (onVerifyCodeSent) and checked
 * (onVerifyCodeCompared) through LoginPresenter.
 */
public interface LoginContract extends VerifyCodeView {

    void onVerifyCodeSent(VerifycodeBean bean);

    void onEventReceived(ApiError error);

    @Override
    default void onVerifyCodeResult(VerifycodeBean bean) {
        // Presenters report a sent code through onVerifyCodeResult; this screen handles it as
        // onVerifyCodeSent.
        onVerifyCodeSent(bean);
    }
}
