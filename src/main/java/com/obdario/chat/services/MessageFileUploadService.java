/*
 * Runs one background upload per chat video message and turns the server's answer into a sent
 * message. onStartCommand takes a message id and a file path, starts the upload with the message
 * id as the upload id, and records it in pendingUploads. uploadReceiver is registered for the
 * service's lifetime and gets completion, error and progress callbacks keyed by that id. On
 * success the server's "mid" becomes the message body, and the message is sent to its recipient
 * and stored. Completion and error results update the message's stored status through
 * setUploadStatus, and the service stops itself once no uploads remain pending.
 */
package com.obdario.chat.services;

import com.misadex.HttpApi;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ChatMessageDao;
import com.misadex.ChatFlags;
import com.misadex.ApiRequests;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单条消息文件上传服务
 */
public class MessageFileUploadService extends Service {

    /**
     * Message store for the user id saved under "userid" in shared preferences. It is set in
     * onCreate, so it stays null until then, and setUploadStatus skips writes while it is null.
     */
    public ChatMessageDao messageSender;

    /**
     * Uploads in flight, keyed by message id with the file path as the value. An entry is added
     * only after HttpApi.uploadVideo returns without throwing, and checkStopService stops the
     * service when the map is empty.
     */
    public LinkedHashMap<String, String> pendingUploads = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        messageSender = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase
                .instance).getStringValue("userid"));

        // Registering here and unregistering in onDestroy ties the receiver to the service's
        // lifetime, so broadcasts that arrive after the service is destroyed are not handled.
        uploadReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
    }

    /**
     * stopSelf is called only when no message id is left in pendingUploads.
     */
    public final void checkStopService() {
        if (pendingUploads.isEmpty()) {
            stopSelf();
        }
    }

    /**
     * Writes the status value for the message id into the message store. The upload id and the
     * message id are the same string, so callers pass the upload id directly.
     */
    public final void setUploadStatus(String fileId, int status) {
        if (messageSender != null) {
            messageSender.updateState(fileId, status);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras to upload. START_NOT_STICKY is returned on every path
        // and tells the system not to recreate the service after killing it.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String filePath = intent.getStringExtra("filePath");
        String msgId = intent.getStringExtra("msgId");
        // Both extras must be non-empty; otherwise the intent is ignored.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(msgId)) {
            try {
                HttpApi.uploadVideo(getApplicationContext(), msgId, filePath);
                pendingUploads.put(msgId, filePath);
            } catch (Exception exc) {
                // If starting the upload throws, a broadcast is built on the upload library's
                // action carrying the message id, status 3 and the exception. Listeners for that
                // action then learn of the failure even though no upload ran.
                Intent it = new Intent(UploadService.getActionBroadcast());
                it.setAction(UploadService.getActionBroadcast());
                it.putExtra("id", msgId);
                it.putExtra("status", 3);
                it.putExtra("errorException", exc);
                sendBroadcast(it);
                checkStopService();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final AbstractUploadServiceReceiver uploadReceiver = new AbstractUploadServiceReceiver() {
        @Override
        public void onCompleted(final String uploadId, final int serverResponseCode, final String serverResponseMessage) {
            AppLogs.e("AbstractUploadServiceReceiver", "Upload with ID " + uploadId + " has been completed" +
                    " with HTTP " + serverResponseCode + ". Response from server: " + serverResponseMessage);

            if (TextUtils.isEmpty(uploadId)) {
                return;
            }
            // Only a 200 response is parsed; any other code writes status 4 for the message.
            if (serverResponseCode != 200) {
                setUploadStatus(uploadId, 4);
            } else {
                JSONObject jsonObject = OperateJson.ReadJsonString(serverResponseMessage, false);
                if (jsonObject != null) {
                    // The response must carry an "errno" field. A value of 0 is the only case that
                    // leads to sending the message.
                    int errno = Integer.parseInt(OperateJson.getString(jsonObject, "errno"));
                    if (errno == 0) {
                        AppLogs.e("kaiwen", "消息已上传成功：");
                        String fileId = "";
                        try {
                            // If "mid" is missing, fileId stays empty and the message is still
                            // sent with that body. The non-empty check before updateBody then
                            // skips saving it.
                            fileId = jsonObject.getString("mid");
                        } catch (JSONException e) {
                        }
                        ChatMessage chatMessage = null;
                        if (messageSender != null) {
                            chatMessage = messageSender.getMessageByMsgId(uploadId);
                        }
                        if (chatMessage == null) {
                            setUploadStatus(uploadId, 4);
                        } else {
                            chatMessage.setBody(fileId);
                            // Builds the outgoing "Video" message from the stored message, whose
                            // body now holds the server's file id. It sends the message to the
                            // recipient and then records status 1.
                            String msgInfo = ChatFlags.buildChatMessageJson(chatMessage, "Video", "0");
                            ChatFlags.sendMessageByType("Video", msgInfo, chatMessage.getToUserid());
                            setUploadStatus(uploadId, 1);
                            if (messageSender != null && !TextUtils.isEmpty(chatMessage.getBody())) {
                                messageSender.updateBody(uploadId, chatMessage.getBody());
                            }
                        }
                    } else {
                        setUploadStatus(uploadId, 4);
                    }
                } else {
                    setUploadStatus(uploadId, 4);
                }
                // Reached for every 200 response whatever errno said, so the entry is removed and
                // the service may stop.
                pendingUploads.remove(uploadId);
                checkStopService();
            }
        }

        @Override
        public void onError(final String uploadId, final Exception exception) {
            AppLogs.e("AbstractUploadServiceReceiver", "Error in upload with ID: " + uploadId + ". " + exception.getLocalizedMessage());

            // An empty id cannot match a pending entry or a stored message, so nothing is updated.
            if (TextUtils.isEmpty(uploadId)) {
                return;
            }
            setUploadStatus(uploadId, 4);
            pendingUploads.remove(uploadId);
            checkStopService();
        }

        @Override
        public void onProgress(final String uploadId, final int progress) {
            // Progress is only logged and no state changes.
            AppLogs.e("AbstractUploadServiceReceiver", "The progress of the upload with ID " + uploadId + " is: " + progress);
        }

    };
}
