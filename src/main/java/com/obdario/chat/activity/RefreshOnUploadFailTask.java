/*
 * Refreshes the chat list when the upload task answers with a non-zero errno. UploadResultCallback
 * posts this task with runOnUiThread.
 */
package com.obdario.chat.activity;

public class RefreshOnUploadFailTask implements Runnable {
    public final UploadResultCallback resultCallback;

    public RefreshOnUploadFailTask(UploadResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        NewChatActivity act = resultCallback.imageCallback.activity;
        NewChatActivity.refreshAdapter(act, act.chatAdapter);
    }
}
