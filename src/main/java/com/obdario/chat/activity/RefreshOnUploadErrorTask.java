/*
 * Refreshes the chat list after UploadResultCallback.onFailure. It reaches the activity through
 * the callback chain and is posted with runOnUiThread.
 */
package com.obdario.chat.activity;

public class RefreshOnUploadErrorTask implements Runnable {
    public final UploadResultCallback resultCallback;

    public RefreshOnUploadErrorTask(UploadResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override public void run() {
        NewChatActivity act = resultCallback.imageCallback.activity;
        NewChatActivity.refreshAdapter(act, act.chatAdapter);
    }
}
