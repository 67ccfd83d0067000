/*
 * View callbacks for dismissing, showing errors and posting call notifications.
 */
package com.misadex;

public interface ChatMessageView extends BasePresenter {
    void dismiss();

    void showError(String error);

    void showNotification(String callid, String callerid, CharSequence content, String time);
}
