package com.misadex;

/**
 * View contract of the sign-up detail screen, bound to its DetailPresenter (LoginPresenter), with
 * no methods of its own; the screen shows no request errors, so attachView does nothing.
 */
public interface DataCallback extends ViewContract<DetailPresenter> {
    @Override
    default void attachView(ApiError error) {
    }
}
