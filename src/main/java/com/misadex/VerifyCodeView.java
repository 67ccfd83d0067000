package com.misadex;

import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.model.bean.VerifycodeBean;

/**
 * A screen that asks for an SMS code and checks it, as LoginPresenter drives it.
 */
public interface VerifyCodeView {
    /**
     * The presenter is handed to the view, which keeps it for its requests.
     */
    void setPresenter(LoginPresenter presenter);

    void onVerifyCodeResult(VerifycodeBean bean);

    /**
     * The result of checking the entered code, after onVerifyCodeResult's reply.
     */
    void onVerifyCodeCompared(VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean bean);
}
