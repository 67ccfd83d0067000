/*
 * Login screen contract: show or hide loading, and report typed errors.
 */
package com.misadex;

public interface LoginView extends BaseListView {
    void showLoading();
    void hideLoading();
    void showError(String type, int errorCode, String errorMsg);
}
