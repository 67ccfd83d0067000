/*
 * Finishes a message after the server records its uploaded file. On errno 0 it writes the media
 * URL into the position info when present and sends the message as "LongText" with the object key.
 * On a non-zero errno, state 4 is set and the list refreshed on the UI thread. On an API failure
 * the error also goes to the activity first.
 */
package com.obdario.chatroom.activity;

import android.net.Uri;

import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.ChatFlags;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.yalantis.ucrop.util.FileUtils;

public class UploadResultCallback implements ResultCallback7<UploadOssFileAsynacTask.UploadFileBean> {
    public final OssFileCallback ossFileCallback;
    public final Uri uri;

    public UploadResultCallback(OssFileCallback ossFileCallback, Uri uri) {
        this.ossFileCallback = ossFileCallback;
        this.uri = uri;
    }

    @Override
    public void onSuccess(UploadOssFileAsynacTask.UploadFileBean uploadFileBean) {
        if (uploadFileBean.getErrno() == 0) {
            String mapUrl = StringUtils.getMediaUrl(uploadFileBean.getMid());
            // When userExt or its position info is null, the map URL is not stored, but the
            // message is still sent.
            if (!(this.ossFileCallback.message.getUserExt() == null || this.ossFileCallback.message.getUserExt().getPositionInfo() == null)) {
                this.ossFileCallback.message.getUserExt().getPositionInfo().setMapUrl(mapUrl);
            }
            // The local path is cleared while the message is serialized, then restored
            this.ossFileCallback.message.setLocalFileName("");
            String content = ChatFlags.buildClientMessageWithForward(this.ossFileCallback.message, "LongText", this.ossFileCallback.activity.sendBean.init.role, this.ossFileCallback.objectKey, null, false);
            ChatFlags.sendMessageByType("LongText", content, ChatRoomChatActivity.getRoomId(this.ossFileCallback.activity));
            this.ossFileCallback.message.setLocalFileName(FileUtils.getPath(AppEnv.appContext, this.uri));
            return;
        }
        this.ossFileCallback.message.setState(4);
        this.ossFileCallback.activity.runOnUiThread(new RefreshOnErrorRunnable(this));
    }

    @Override
    public void onFailure(ApiError apiError) {
        // The error is handed to the activity before the message is marked failed and the list
        // refreshed.
        ChatRoomChatActivity.callHandleErrorAction(this.ossFileCallback.activity, apiError);
        this.ossFileCallback.message.setState(4);
        this.ossFileCallback.activity.runOnUiThread(new RefreshOnFailRunnable(this));
    }
}
