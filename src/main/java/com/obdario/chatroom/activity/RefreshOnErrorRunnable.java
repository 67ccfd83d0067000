/*
 * Posted by UploadResultCallback when the server answers with a non-zero errno. It redraws the
 * owning activity's message list so the failed state shows.
 */
package com.obdario.chatroom.activity;

public class RefreshOnErrorRunnable implements Runnable {
    public final UploadResultCallback uploadResultCallback;

    public RefreshOnErrorRunnable(UploadResultCallback uploadResultCallback) {
        this.uploadResultCallback = uploadResultCallback;
    }

    @Override
    public void run() {
        ChatRoomChatActivity.refreshMessageList(this.uploadResultCallback.ossFileCallback.activity);
    }
}
