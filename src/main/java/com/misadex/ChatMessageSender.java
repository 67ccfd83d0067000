/*
 * Sends chat image and video messages through two head-first queues, each guarded by a busy flag.
 * Messages with commType 10 go in pendingVideos and all other messages go in pendingFiles. A video
 * is first compressed on a single background thread (compressNextVideo, then compressVideo, then
 * VoiceUploadCallback). Both kinds then go through uploadFile, which puts the file on OSS.
 * OssUploadListener then runs UploadOssFileAsynacTask, and UploadResultCallback sends the chat
 * message, updates the local DAO and posts events. Most outcomes end in dequeueMessage, which
 * drops the queue head and starts the next item, or in reset, which empties both queues.
 */
package com.misadex;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.VideoInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatMessageSender {
    /**
     * Passed as the chat type into ChatFlags.buildChatMessageJson when a finished upload is sent.
     */
    public String chatType = "1";
    public ChatMessageDao chatDatabase;
    /**
     * Set from the video queue head by compressNextVideo and read back by VoiceUploadCallback
     * after compression. Cleared by dequeueMessage and reset.
     */
    public ChatMessage currentUploadMessage = null;  // 当前准备被压缩的消息
    public List<ChatMessage> pendingVideos = new ArrayList<>();  // 准备压缩的视频消息队列
    public List<ChatMessage> pendingFiles = new ArrayList<>();  // 需要上传的文件消息队列
    public ChatMessage currentSendMessage = null;  // 单条文件消息
    /**
     * Set by uploadFile. It is cleared only when a queue is found empty, when VoiceUploadCallback
     * finds no current message, or on reset. retryPendingQueues starts a queue only while its flag
     * is false.
     */
    public boolean videoBusy = false;  // 是否正在处理视频
    public boolean fileBusy = false;  // 是否正在上传文件
    /**
     * A single thread, so at most one compression runs at a time, in submission order.
     */
    public ExecutorService compressExecutor = Executors.newSingleThreadExecutor();
    /**
     * Receives byte progress for video uploads only.
     */
    public ProgressCallback<PutObjectRequest> uploadCallback;
    /**
     * Time in milliseconds of the last error code 619; 0 means none has been recorded.
     * isOomCooldown compares against it.
     */
    public long lastOomTime = 0;

    /**
     * Declared volatile so that the double-checked getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile ChatMessageSender instance;

    public static ChatMessageSender getInstance() {
        if (instance == null) {
            synchronized (ChatMessageSender.class) {
                if (instance == null) {
                    instance = new ChatMessageSender();
                }
            }
        }
        return instance;
    }

    public void setUploadCallback(ProgressCallback<PutObjectRequest> uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public String getCurrentUserId() {
        return UserSession.getInstance().getLoginUserId();
    }

    /**
     * Opens the DAO for the logged-in user on first use and caches it. It stays bound to that user
     * until clearState nulls it.
     */
    public ChatMessageDao getChatDatabase() {
        if (chatDatabase == null) {
            chatDatabase = ChatMessageDao.getInstance(getCurrentUserId());
        }
        return chatDatabase;
    }

    public List<ChatMessage> getPendingFiles() {
        return pendingFiles;
    }

    public List<ChatMessage> getPendingVideos() {
        return pendingVideos;
    }

    /**
     * 重试视频队列或文件队列的消息
     */
    public void retryPendingQueues() {
        // Each queue is restarted only while idle, so a running queue is not given a second
        // concurrent upload of its head.
        if (!fileBusy) {
            uploadNextFile();
        }
        if (!videoBusy) {
            compressNextVideo();
        }
    }

    /**
     * Marks the matching queue busy, uploads the video's first frame if present, then uploads the
     * file itself. The result arrives in OssUploadListener; for videos, progress arrives in the
     * lambda below.
     */
    public final void uploadFile(ChatMessage message) {
        if (message.getCommType() == 10) {
            videoBusy = true;
        } else {
            fileBusy = true;
        }
        //上传图片或视频到OSS，并处理上传完成后的逻辑
        String uploadPath = AliOssHelper.getInstance().buildObjectKey("message", message.getLocalFileName());
        // 先上传首帧
        if (message.getCommType() == 10) {
            // The first frame is looked up as <msgID>localSmallVideo.bmp in
            // StorageManager.audioDir, and its key is the file key with .jpg appended (key K
            // becomes K.jpg). It is uploaded with a null callback, so its outcome does not affect
            // the queue.
            File firstFrame = new File(StorageManager.audioDir + "/", message.getMsgID() + "localSmallVideo.bmp");
            if (firstFrame.exists()) {
                String framePath = uploadPath + ".jpg";
                String localFirFileName = firstFrame.getAbsolutePath();
                Uri localFileUri = UriUtil.getUriFromFilePath(AppEnv.appContext, localFirFileName, 1);
                AliOssHelper.getInstance().uploadFileAsync("type_chat", framePath, localFileUri, null);
            }
        }
        // Videos resolve their Uri with argument 2 and other files with argument 1. This matches
        // the 2 used for video paths in compressVideo and fillVideoSize.
        Uri uri = message.getCommType() == 10
                ? UriUtil.getUriFromFilePath(AppEnv.appContext, message.getLocalFileName(), 2)
                : UriUtil.getUriFromFilePath(AppEnv.appContext, message.getLocalFileName(), 1);

        AliOssHelper.getInstance().uploadFileAsyncWithProgress("type_chat",
                uploadPath,
                uri,
                new OssUploadListener(this, message),
                (request, currentSize, totalSize) -> {
                    // When getUse_chat_video_oom is true, the message is marked state 1 with event
                    // 042 once currentSize reaches totalSize, even without uploadCallback. When it
                    // is false, this happens only if uploadCallback is set. Either way, raw
                    // progress is forwarded only to a non-null uploadCallback.
                    if (message.getCommType() == 10) {   // 只有视频处理上传进度
                        if (ApplicationBase.getAfterBean().getUse_chat_video_oom()) {
                            if (currentSize >= totalSize) {
                                message.setState(1);
                                EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_042", message));
                            }
                        }
                        if (uploadCallback != null) {
                            if (!ApplicationBase.getAfterBean().getUse_chat_video_oom()) {
                                if (currentSize >= totalSize) {
                                    message.setState(1);
                                    EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_042", message));
                                }
                            }
                            uploadCallback.onProgress(request, message, currentSize, totalSize);
                        }
                    }
                });
    }

    /**
     * Receives the OSS result for one message. On success it registers the uploaded file through
     * UploadOssFileAsynacTask; on failure it marks the message failed and advances the queue.
     */
    private static class OssUploadListener implements AliOssHelper.UploadCallback {
        ChatMessageSender sender;
        ChatMessage message;

        public OssUploadListener(ChatMessageSender sender, ChatMessage message) {
            this.sender = sender;
            this.message = message;
        }

        @Override
        public void onUploadSuccess(String bucketName, Uri fileUri, String uploadPath) {
            // If both queues were emptied meanwhile, for example by reset, the result is dropped
            // and no chat message is sent.
            if (ObjectUtils.isEmpty(sender.getPendingVideos()) && ObjectUtils.isEmpty(sender.getPendingFiles())) {
                return;
            }
            // The task receives the key with a leading slash; for example, key a/b.mp4 becomes
            // /a/b.mp4.
            String filePath = "/" + uploadPath; // 完整路径

            String fileType = "", magicvalue = "";
            // commType 1 and 9 are handled as images and 10 as video. Any other type leaves
            // fileType and magicvalue empty, and only images get the flag chat.
            switch (message.getCommType()) {
                case 1:
                case 9:
                    fileType = "image";
                    magicvalue = "chat_image";
                    break;
                case 10:
                    fileType = "video";
                    magicvalue = "chat_video";
                    break;
            }

            String flag = "";
            if ("image".equals(fileType)) {
                flag = "chat";
            }

            UploadOssFileAsynacTask task = new UploadOssFileAsynacTask(fileType,
                    filePath, flag, false, message.getToUserid(), magicvalue, new UploadResultCallback(this));

            task.execute();
        }

        @Override
        public void onUploadFailure(Uri fileUri, String error) {
            // Marks the message failed (pace 0, state 4) in memory and in the DAO. dequeueMessage
            // then starts the next item, and event 042 carries the failed message.
            message.setPace("0");
            message.setState(4);
            if (sender.getChatDatabase() != null) {
                sender.getChatDatabase().updateState(message.getMsgID(), 4);
            }
            sender.dequeueMessage(message);
            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_042", message));
        }

        /**
         * Handles the server reply for a registered upload. errno 0 sends the chat message, and
         * anything else marks it failed; either way the queue advances.
         */
        private static class UploadResultCallback implements ResultCallback7<UploadOssFileAsynacTask.UploadFileBean> {
            OssUploadListener uploadListener;

            public UploadResultCallback(OssUploadListener uploadListener) {
                this.uploadListener = uploadListener;
            }

            @Override
            public void onSuccess(UploadOssFileAsynacTask.UploadFileBean data) {
                if (ObjectUtils.isEmpty(uploadListener.sender.getPendingVideos()) && ObjectUtils.isEmpty(uploadListener.sender.getPendingFiles())) {
                    return;
                }
                if (data.getErrno() == 0) {
                    if (uploadListener.message.getCommType() == 1 && !TextUtils.isEmpty(uploadListener.message.getBody()) && uploadListener.message.getBody().startsWith("http://")) {
                        uploadListener.message.setLocalFileName(uploadListener.message.getBody());
                        uploadListener.sender.markAsGif(uploadListener.message);

                        if (!TextUtils.isEmpty(uploadListener.message.getLocalFileName())) {
                            uploadListener.sender.getChatDatabase().updateLocalFileName(uploadListener.message.getMsgID(), uploadListener.message.getLocalFileName());
                        }

                    }

                    // The returned mid replaces the body, so the sent JSON and the DAO carry the
                    // server id instead of the previous body.
                    String mid = StringUtils.toStringValue(data.getMid());
                    uploadListener.message.setBody(mid);
                    uploadListener.message.setPace("100");
                    uploadListener.message.setState(1);

                    // messageType follows commType: 1 gives Image, 9 gives PrivateImage and 10
                    // gives Video. Other types are sent with an empty type.
                    String messageType = "";
                    if (uploadListener.message.getCommType() == 1) {
                        messageType = "Image";
                    } else if (uploadListener.message.getCommType()
                            == 9) {
                        messageType = "PrivateImage";
                    } else if (uploadListener.message.getCommType()
                            == 10) {
                        messageType = "Video";
                    }

                    String jsonString = ChatFlags.buildChatMessageJson(uploadListener.message, messageType, uploadListener.sender.chatType);
                    String uid = uploadListener.message.getToUserid();
                    ChatFlags.sendMessageByType(messageType, jsonString, uid);

                    if (!TextUtils.isEmpty(uploadListener.message.getBody()) && uploadListener.sender.getChatDatabase() != null) {

                        // 发送成功后，把mid存入本地数据库中
                        uploadListener.sender.getChatDatabase().updateBody(uploadListener.message.getMsgID(), uploadListener.message.getBody());
                    }

                    // Videos post event 040 at once. Other types post it after 1000 ms through a
                    // Handler created on the calling thread, which therefore needs a Looper.
                    if (uploadListener.message.getCommType() == 10) {
                        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_040", uploadListener.message));
                    } else {
                        new Handler().postDelayed(() -> {
                            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_040", uploadListener.message));
                        }, 1000);
                    }
                } else {
                    // A nonzero errno fails the message the same way as an OSS failure: pace 0,
                    // state 4, a DAO update and event 042.
                    uploadListener.message.setPace("0");
                    uploadListener.message.setState(4);
                    if (uploadListener.sender.getChatDatabase() != null) {
                        uploadListener.sender.getChatDatabase().updateState(uploadListener.message.getMsgID(), 4);
                    }
                    EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_042", uploadListener.message));
                }
                // 不管是否成功，都将当前消息移出队列
                uploadListener.sender.dequeueMessage(uploadListener.message);
            }

            @Override
            public void onFailure(ApiError error) {
                // Same guard as onUploadSuccess: after a reset, the reply is ignored.
                if (ObjectUtils.isEmpty(uploadListener.sender.getPendingVideos()) && ObjectUtils.isEmpty(uploadListener.sender.getPendingFiles())) {
                    return;
                }
                // A null error changes nothing, so the queue does not advance. Code 619 stamps
                // lastOomTime and clears both queues. Code 404 also clears both queues after the
                // toast. Any other code drops only this message and moves on. Every non-null case
                // posts event 043.
                if (error != null) {
                    if (error.getCode() == 619) {
                        uploadListener.sender.lastOomTime = System.currentTimeMillis();
                        uploadListener.sender.reset(false);
                        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_043"));
                    } else {
                        if (StringUtils2.isNotEmpty(error.getMessage())) {
                            ToastUtil2.show2(error.getMessage());
                        }
                        if (error.getCode() == 404) {
                            uploadListener.sender.reset(false);
                        } else {
                            uploadListener.sender.dequeueMessage(uploadListener.message);
                        }
                        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_043"));
                    }
                }
            }
        }

    }

    /**
     * Creates a UserExt when missing so the flag has a holder, then sets is_gif to 1.
     */
    public final void markAsGif(ChatMessage message) {
        if (message.getUserExt() == null) {
            message.setUserExt(new UserExt());
        }
        message.getUserExt().setIs_gif("1");
    }

    /**
     * Hands the callback a path to upload: the compressed file if compression ran, produced video
     * metadata and did not grow the file; otherwise the original path. Failing steps fall back to
     * originalPath instead of throwing. A null message returns without calling back.
     */
    public final void compressVideo(ChatMessage message, CompressCallback callback) {
        if (message == null) {
            return;
        }


        String originalPath = message.getLocalFileName();
        String result = originalPath;
        int width = 0;
        int bitrate = 0;
        int bitRate = 2000;
        boolean isCompress = false;
        boolean isValid = true;
        String fileName = originalPath;
        // A path with no dot skips compression entirely, and result stays the original path.
        int index = originalPath.lastIndexOf(".");
        if (index > -1) {
            String suffix = originalPath.substring(index);

            // The target is the source path with _f<msgID> before the extension; for example,
            // /v/clip.mp4 with msgID 7 gives /v/clip_f7.mp4. If the file name has a dot, the
            // target becomes StorageManager.tempDir/clip_f.mp4 instead.
            String targetPath = originalPath.substring(0, index);
            targetPath += "_f" + message.getMsgID() + suffix;

            String displayName = FileUtils2.getFileName(originalPath);
            if (StringUtils2.isNotEmpty(displayName)) {
                int fileIndex = displayName.lastIndexOf(".");
                if (fileIndex > -1) {
                    displayName = displayName.substring(0, fileIndex) + "_f";
                    displayName += suffix;
                    targetPath = StorageManager.tempDir + "/" + displayName;
                }
            }

            // The rotation goes into width and the bitrate in bps into bitrate. A failed read
            // leaves the unread values at 0, and a bitrate of 0 forces compression below.
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, originalPath, 2);
                mmr.setDataSource(AppEnv.appContext, uri);
                width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));  //获取视频旋转角度

                bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));// 码率(bps)
            } catch (Exception e) {
                BuglyHelper.logWithTag("日常", "获取宽高失败:" + e.getMessage());
            }


            // 压缩码率阈值，默认2000kbps，可由配置覆盖
            AfterBean.ChatVideoConf chatVideoConf = ApplicationBase.getAfterBean().getChat_video_conf();
            // The threshold is in kbps: 2000 by default, replaced by compress_min_bitrate when
            // that is configured.
            if (chatVideoConf != null && StringUtils2.isNotEmpty(chatVideoConf.getCompress_min_bitrate())) {
                bitRate = StringUtils.toInt(chatVideoConf.getCompress_min_bitrate());
            }

            AppLog.errorTag("NewChatMessageHelper","开始压缩视频");
            // Compresses when the rotation is 90, the bitrate exceeds the threshold, or the
            // bitrate is 0. For example, 3,500,000 bps gives 3500 > 2000 and compresses. 2,000,999
            // bps gives 2000 through integer division, so with rotation 0 the original is kept.
            isCompress = width == 90 || bitrate / 1000 > bitRate;
            if (bitrate / 1000 > bitRate || bitrate == 0) {
                isCompress = true;
            }

            if (isCompress) {
                VideoCompressor compressor = new VideoCompressor();
                compressor.setSourcePath(fileName);
                compressor.setOutputPath(targetPath);
                if (compressor.execute()) {
                    // 判断压缩文件是否有效
                    isValid = CommonUtils.hasVideoMetadata(targetPath);
                    if (isValid) {
                        // 注: 如果压缩后的文件比原文件大,则上传原文件
                        try {
                            long compressSize = StorageManager.getInstance().getUriSize(UriUtil.getUriFromFilePath(AppEnv.appContext, targetPath, 2));
                            long sourceSize = StorageManager.getInstance().getUriSize(UriUtil.getUriFromFilePath(AppEnv.appContext, fileName, 2));
                            // A compressed file of equal size is kept. If either size cannot be
                            // read, result stays originalPath.
                            if (compressSize > sourceSize) {
                                try {
                                    StorageManager.getInstance().deleteFile(targetPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    BuglyHelper.logWithTag("视频码率", sourceSize + "  原视频大小   私聊  压缩后视频大小  " + compressSize);
                                    result = originalPath;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = originalPath;
                                }

                            } else {
                                result = targetPath;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            StorageManager.getInstance().deleteFile(targetPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = originalPath;
                    }
                } else {
                    result = originalPath;
                }
            }
        }

        AppLog.errorTag("NewChatMessageHelper","压缩视频成功");
        try {
            // A final check on whatever result holds: a size under 5 or a failed read falls back
            // to originalPath, even after a successful compression.
            long compressSize = StorageManager.getInstance().getUriSize(UriUtil.getUriFromFilePath(AppEnv.appContext, result, 2));
            if (compressSize < 5) {
                result = originalPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = originalPath;
        }

        // isValid is false only when the compressed output lacked metadata. That case is only
        // logged, and the callback still runs.
        if (!isValid) {
            BuglyHelper.logError("视频不可用", "   私聊消息  本地路径" + result);
            BuglyHelper.logWithTag("视频不可用", "私聊消息");
        }
        AppLog.errorTag("NewChatMessageHelper","OSS上传结束");

        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public interface CompressCallback{
        void onSuccess(String result);
    }

    /** After a queued video is compressed: the message takes the compressed file and is uploaded. */
    public static class VoiceUploadCallback implements CompressCallback {
        public final ChatMessageSender sender;

        public VoiceUploadCallback(ChatMessageSender sender) {
            this.sender = sender;
        }

        @Override
        public void onSuccess(String result) {
            // Reads currentUploadMessage again instead of being handed the message. If a reset
            // cleared it during compression, the video side is marked idle and nothing is
            // uploaded.
            ChatMessage message = sender.currentUploadMessage;
            if (message == null) {
                sender.videoBusy = false;
                return;
            }
            // An empty result keeps the existing local file name.
            if (StringUtils2.isNotEmpty(result)) {
                message.setLocalFileName(result);
            }
            sender.uploadFile(message);
        }
    }

    /**
     * 填充视频宽高
     */
    public void fillVideoSize(VideoInfoBean videoInfoBean, String filePath) {
        // A blank path leaves the bean untouched, and so does any metadata failure, which is only
        // printed.
        if (StringUtils2.isBlank(filePath)) {
            return;
        }
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, filePath, 2);
            mmr.setDataSource(AppEnv.appContext, uri);
            String videoRotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int videoAngle = StringUtils.toInt(videoRotation);
            // 视频旋转了90或270-视频的宽高切换一下
            String strWidth, strHeight;
            // For example, a stream stored as 1920×1080 with rotation 90 is reported as width 1080
            // and height 1920.
            if (videoAngle == 90 || videoAngle == 270) {
                strHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽
                strWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 竖
            } else {
                strWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽
                strHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 竖
            }
            videoInfoBean.setVideo_height(strHeight);
            videoInfoBean.setVideo_width(strWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOomCooldown() {
        // True for 2000 ms after the last code 619. For example, lastOomTime 10,000 and now 11,500
        // gives 1500 < 2000, so the result is true.
        return System.currentTimeMillis() - lastOomTime < 2000;
    }

    /**
     * Drops all queued work and busy flags; uploads still in flight later find both queues empty
     * and return early. With resetInstance true, the cached DAO and OOM time are cleared too, so
     * the next getChatDatabase opens the DAO for whoever is then logged in.
     */
    public void reset(boolean resetInstance) {
        getPendingFiles().clear();
        getPendingVideos().clear();
        videoBusy = false;
        fileBusy = false;
        currentUploadMessage = null;
        currentSendMessage = null;
        if (resetInstance) {
            clearState();
        }
    }

    public final void clearState() {
        chatDatabase = null;
        lastOomTime = 0;
    }

    /**
     * Removes the queue head instead of searching for message, since uploadNextFile and
     * compressNextVideo take their item from index 0. Videos also clear the current-message
     * fields. The next item of the same queue then starts, or the busy flag is cleared.
     */
    public final void dequeueMessage(ChatMessage message) {
        if (null == message) {
            return;
        }
        if (message.getCommType() == 10) {
            if (ObjectUtils.isNotEmpty(pendingVideos)) {
                pendingVideos.remove(0);
            }
            currentUploadMessage = null;
            currentSendMessage = null;
            compressNextVideo();
        } else {
            if (ObjectUtils.isNotEmpty(pendingFiles)) {
                pendingFiles.remove(0);
            }
            uploadNextFile();
        }
    }

    /**
     * Uploads the head without removing it; removal happens in dequeueMessage once the result is
     * known. An empty queue marks the file side idle.
     */
    public final void uploadNextFile() {
        if (ObjectUtils.isNotEmpty(pendingFiles)) {
            uploadFile(pendingFiles.get(0));
        } else {
            fileBusy = false;
        }
    }

    /**
     * Stores the head before submitting. The task rechecks the queue because reset may empty it
     * before the executor runs. videoBusy itself is set later by uploadFile.
     */
    public final void compressNextVideo() {
        if (ObjectUtils.isNotEmpty(pendingVideos)) {
            currentUploadMessage = pendingVideos.get(0);
            compressExecutor.execute(() -> {
                if (ObjectUtils.isNotEmpty(pendingVideos)) {
                    compressVideo(currentUploadMessage, new VoiceUploadCallback(this));
                } else {
                    videoBusy = false;
                }
            });
        } else {
            videoBusy = false;
        }
    }

    /**
     * Copies the chat_video_conf limits into a VideoConfig. Without a conf, a fresh VideoConfig is
     * returned as constructed.
     */
    public VideoConfig buildVideoConfig() {
        VideoConfig config = new VideoConfig();
        AfterBean.ChatVideoConf chatVideoConf = ApplicationBase.getAfterBean().getChat_video_conf();
        if (chatVideoConf != null) {
            config.setMaxVideoSize(StringUtils.toLong(chatVideoConf.getVideo_size()));
            config.setDurationMax(StringUtils.toInt(chatVideoConf.getVideo_time()));
            config.setVideoSizeHint(chatVideoConf.getVideo_size_hint());
            config.setVideoTimeHint(chatVideoConf.getVideo_time_hint());
            config.setDurationCameraMax(chatVideoConf.getDuration_camera_max());
            config.setDurationCameraMin(chatVideoConf.getDuration_camera_min());
        }
        return config;
    }

    /**
     * Matches by msgID, so a different ChatMessage object with the same id counts as queued.
     */
    public boolean isPendingFile(ChatMessage message) {
        if (ObjectUtils.isEmpty(getPendingFiles())) {
            return false;
        }
        for (ChatMessage temp : getPendingFiles()) {
            if (temp.getMsgID().equals(message.getMsgID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares ids, and is false when either side is null.
     */
    public boolean isCurrentSendMessage(ChatMessage message) {
        return message != null && currentSendMessage != null && message.getMsgID().equals(currentSendMessage.getMsgID());
    }

    public boolean isPendingVideo(ChatMessage message) {
        if (ObjectUtils.isEmpty(getPendingVideos())) {
            return false;
        }
        for (ChatMessage temp : getPendingVideos()) {
            if (temp.getMsgID().equals(message.getMsgID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Progress hook for video uploads, called from uploadFile with the OSS request and the byte
     * counts.
     */
    public interface ProgressCallback<T> {
        void onProgress(T request, ChatMessage message, long currentSize, long totalSize);
    }

}
