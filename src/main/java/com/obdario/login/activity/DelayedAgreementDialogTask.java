/*
 * Posted with a delay from onCreate on first launch without stored consent, it opens the agreement
 * dialog as type 5, the first-launch consent flow.
 */
package com.obdario.login.activity;

/**
 * 延迟显示同意协议弹框
 */
public class DelayedAgreementDialogTask implements Runnable {

    private final LoginQuickActivity activity;

    public DelayedAgreementDialogTask(LoginQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestAgreementDialog(5, null);
    }
}
