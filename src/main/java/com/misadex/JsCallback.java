package com.misadex;

/**
 * What the web page's JS bridge tells the screen that shows it; a screen overrides the calls it
 * handles, the others do nothing.
 */
public interface JsCallback {
    /**
     * Every default is empty, so a bridge call the screen does not override is dropped.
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

    default void onOpenPage(String str) {
    }

    /**
     * onOpen, onOpenPage and onOpenUrl are separate calls; overriding one does not cover the
     * others.
     */
    default void onOpenUrl(String url) {
    }

    default void onReceiveText(String str) {
    }

    default void onRefresh() {
    }

    default void onReload() {
    }

    default void onSendGift(String json) {
    }

    default void onShare(String str) {
    }

    default void onTitle(String str) {
    }

    default void onUserActive() {
    }
}
