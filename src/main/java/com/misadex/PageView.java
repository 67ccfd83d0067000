/*
 * List view contract adding load start/end callbacks and message/error display.
 */
package com.misadex;

public interface PageView extends BaseListView {
    void onLoadStart();

    void showMessage(String message);

    void showError(String error);

    void onLoadEnd();
}
