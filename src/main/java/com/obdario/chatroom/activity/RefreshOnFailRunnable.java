/*
 * Posted by UploadResultCallback when the API call fails. It redraws the owning activity's message
 * list so the failed state shows.
 */
package com.obdario.chatroom.activity;

public class RefreshOnFailRunnable implements Runnable {
    public final UploadResultCallback uploadResultCallback;

    public RefreshOnFailRunnable(UploadResultCallback uploadResultCallback) {
        this.uploadResultCallback = uploadResultCallback;
    }

    @Override
    public void run() {
        ChatRoomChatActivity.refreshMessageList(this.uploadResultCallback.ossFileCallback.activity);
    }
}
