package com.misadex;

/**
 * What the web page's JS bridge tells the screen that shows it; a screen overrides the calls it
 * handles, the others do nothing.
 */
public interface JsCallback {
    /**
     * Every call has an empty default, so a screen overrides only the calls it handles, and any
     * call it does not override has no effect.
     */
    default void closeWithToast(String msg) {
    }

    default void finish() {
    }

    default void onGoBack() {
    }

    default void onMenuText(String msg) {
    }

    default void onOpen() {
    }

    default void onOpenPage(String page) {
    }

    default void onOpenUrl(String url) {
    }

    default void onReceiveText(String text) {
    }

    default void onRefresh() {
    }

    default void onReload() {
    }

    default void onSendGift(String json) {
    }

    default void onShare(String info) {
    }

    default void onTitle(String title) {
    }

    default void onUserActive() {
    }
}
