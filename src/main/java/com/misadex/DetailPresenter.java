package com.misadex;

/**
 * The presenter of the sign-up detail screen (UserDetailActivity): the login presenter's
 * contract (LoginPresenter), with detachView dropping its views.
 */
public interface DetailPresenter extends HistoryPresenter {
    /**
     * Overriding detachViews also changes what detachView does, since this default only forwards
     * to it.
     */
    default void detachView() {
        detachViews();
    }
}
