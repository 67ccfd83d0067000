/*
 * View contract for reporting attachment and showing errors, confirmations, info messages and
 * toasts.
 */
package com.misadex;

public interface StatusView extends BasePresenter {
    boolean isAttached();

    void showError(String message);

    void showConfirm(String title, String message, String actionButton);

    void showInfo(String message);

    void hideLoading();

    void showToast(String message);
}
