/*
 * Receives the result of an OSS image upload. On success it starts an UploadOssFileAsynacTask for
 * the uploaded file name, and that task's ImageUploadCallback sends the chat message. On failure
 * it only logs, so the message state is left as it was.
 */
package com.obdario.chatroom.activity;

import android.net.Uri;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.misadex.AppLog;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.ChatMessage;

public class ImageOssCallback implements AliOssHelper.UploadCallback {
    public final ChatRoomChatActivity activity;
    public final ChatMessage message;

    @Override
    public void onUploadFailure(Uri uri, String fileName) {
        String tag = "ChatRoomChatActivity";
        AppLog.debugTag(tag, "onFailed_filePath===" + uri + " fileName==" + fileName);
    }

    public ImageOssCallback(ChatRoomChatActivity chatRoomChatActivity, ChatMessage chatMessage) {
        this.activity = chatRoomChatActivity;
        this.message = chatMessage;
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
        // String.valueOf makes a null name "/null". A name of "a.jpg" gives "/a.jpg".
        String filePath = "/".concat(String.valueOf(fileName));
        String folder = "";
        // Only commType 1 is treated as "image". Any other type sends an empty type and an empty
        // folder.
        String fileType = this.message.getCommType() != 1 ? folder : "image";
        // Only image uploads are sorted into a folder by room type
        if ("image".equals(fileType)) {
            int roomType = this.activity.roomType;
            // Room type 0 maps to "family", 2 to "myroom", and every other value to "roomchat".
            folder = roomType == 0 ? "family" : roomType == 2 ? "myroom" : "roomchat";
        }
        // The task takes its inputs from the constructor, so execute gets an empty array.
        new UploadOssFileAsynacTask(fileType, filePath, folder, new ImageUploadCallback(this)).execute(new String[0]);
    }
}
