/*
 * Refreshes the chat list after the OSS upload fails. ImageUploadCallback posts this task to the
 * UI thread.
 */
package com.obdario.chat.activity;

public class RefreshOnFileFailTask implements Runnable {
    public final ImageUploadCallback imageCallback;

    public RefreshOnFileFailTask(ImageUploadCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    @Override public void run() {
        NewChatActivity act = imageCallback.activity;
        NewChatActivity.refreshAdapter(act, act.chatAdapter);
    }
}
