/*
 * Posted by OssFileCallback when the OSS upload fails, so the list shows the failed message.
 */
package com.obdario.chatroom.activity;

public class RefreshRunnable implements Runnable {
    public final OssFileCallback ossFileCallback;

    public RefreshRunnable(OssFileCallback ossFileCallback) {
        this.ossFileCallback = ossFileCallback;
    }

    @Override
    public void run() {
        ChatRoomChatActivity.refreshMessageList(this.ossFileCallback.activity);
    }
}
