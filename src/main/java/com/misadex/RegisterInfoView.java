package com.misadex;

/**
 * A registration step screen: told when the registration request succeeds or fails.
 */
public interface RegisterInfoView {
    void setPresenter(LoginPresenter presenter);

    void onSuccess();

    /**
     * Called with the error of a failed registration request.
     */
    void attachView(ApiError error);
}
