/*
 * Receives the result of an OSS upload for a message whose uploaded file becomes the map URL of
 * its position info. On failure it passes an error to the activity, sets state 4 and refreshes the
 * message list on the UI thread. On success it registers the file as "image" in a folder chosen by
 * room type, and passes the object key and URI on to UploadResultCallback.
 */
package com.obdario.chatroom.activity;

import android.net.Uri;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.misadex.ApiError;
import com.misadex.AppLog;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.ChatMessage;

public class OssFileCallback implements AliOssHelper.UploadCallback {
    /**
     * Carried through to UploadResultCallback, which puts it into the forwarded message content.
     */
    public final String objectKey;
    public final ChatRoomChatActivity activity;
    public final ChatMessage message;

    @Override
    public void onUploadFailure(Uri uri, String fileName) {
        String tag = "ChatRoomChatActivity";
        AppLog.debugTag(tag, "onFailed_filePath===" + uri + " fileName==" + fileName);
        ChatRoomChatActivity.callHandleErrorActionSecond(this.activity, new ApiError(404, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc"));
        this.message.setState(4);
        // The refresh is posted through runOnUiThread so the list redraw runs on the main thread.
        this.activity.runOnUiThread(new RefreshRunnable(this));
    }

    public OssFileCallback(ChatRoomChatActivity chatRoomChatActivity, ChatMessage chatMessage, String objectKey) {
        this.activity = chatRoomChatActivity;
        this.message = chatMessage;
        this.objectKey = objectKey;
    }

    @Override
    public void onUploadSuccess(String url, Uri uri, String fileName) {
        String tag = "ChatRoomChatActivity";
        StringBuilder sb = new StringBuilder("URL===");
        sb.append(url);
        sb.append(" path==");
        sb.append(uri);
        sb.append(" filename==");
        sb.append(fileName);
        AppLog.debugTag(tag, sb.toString());
        String filePath = "/".concat(String.valueOf(fileName));
        int roomType = this.activity.roomType;
        // Unlike ImageOssCallback, this always uses type "image" whatever the message's commType.
        new UploadOssFileAsynacTask("image", filePath, roomType == 0 ? "family" : roomType == 2 ? "myroom" : "roomchat", new UploadResultCallback(this, uri)).execute(new String[0]);
    }
}
