package com.misadex;

/**
 * A screen's presenter: start loads what the view shows; detachView, detach, destroy and onDestroy let the
 * presenter drop its view and work when the screen goes away.
 */
public interface BasePresenter {
    default void start() {
    }

    default void detachView() {
    }

    default void detach() {
        detachView();
    }

    default void onDestroy() {
        detachView();
    }

    /**
     * Chain: destroy calls detach, which calls detachView, as onDestroy does, so overriding
     * detachView covers every exit.
     */
    default void destroy() {
        detach();
    }
}
