/*
 * Publishes a short-video post in the background. The picked video may first be compressed into a
 * sibling "_f" file, and the task falls back to the original when compression is turned off,
 * fails, fails the check or does not shrink the file. It then uploads the cover and the video
 * through AliOssHelper and posts the blog. videoPath changes as the task runs while
 * originalVideoPath keeps the input, so any step can revert to it. needCompress ends up true only
 * when the upload used the compressed copy, and that decides whether the copy is deleted
 * afterwards. onPostExecute turns the parsed result into a toast, a result event and draft
 * cleanup.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.io.File;

import org.json.JSONException;

public class DynamicVideoPublishTask extends CallbackAsyncTask2<String, Integer, DynamicResult> {
    public String userId;
    public String coverPath;
    public String videoPath;
    /**
     * Holds the path as given to the constructor, so every fallback branch can restore videoPath
     * to it.
     */
    public String originalVideoPath;
    public String content;
    public int videoBitrate;
    public int rotation;
    public int longitude;
    public int latitude;
    public String topic;
    public DynamicPositionEntity position;
    /**
     * Stays true unless the post-compression check runs and rejects the compressed file.
     */
    public boolean compressed = true;
    public DynamicVideoPublishTask(String userId,
                                   int latitude,
                                   int longitude,
                                   String topic,
                                   String content,
                                   int rotation,
                                   int videoBitrate,
                                   String videoPath,
                                   String coverPath,
                                   DynamicPositionEntity position,
                                   ResultCallback7<DynamicResult> resultCallback) {
        super(resultCallback);
        this.userId = userId;
        this.coverPath = coverPath;
        this.videoPath = videoPath;
        this.originalVideoPath = videoPath;
        this.content = content;
        this.latitude = latitude;
        this.longitude = longitude;
        this.topic = topic;
        this.rotation = rotation;
        this.videoBitrate = videoBitrate;
        this.position = position;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public DynamicResult doInBackground(String... params) throws JSONException {
        // The command text assembled here is only written to the log before compression; the
        // compression call itself receives just the input and output paths.
        StringBuilder cmd = new StringBuilder("ffmpeg -y -i ");
        cmd.append(videoPath);
        boolean needCompress = false;
        // With no dot in the path (index -1), every compression step is skipped and only a log
        // line is written.
        int index = videoPath.lastIndexOf(".");
        if (index > -1) {
            String suffix = videoPath.substring(index);
            // For example, "/sdcard/a/clip.mp4" gives "/sdcard/a/clip_f.mp4" as the output path.
            String newName = videoPath.substring(0, index) + "_f" + suffix;
            // For videos in the camera folder, the output goes to StorageManager.tempDir instead,
            // for example tempDir + "/clip_f.mp4".
            if (videoPath.contains("/DCIM/Camera")) {
                String fileName = FileUtils2.getFileName(videoPath);
                if (StringUtils2.isNotEmpty(fileName)) {
                    index = fileName.lastIndexOf(".");
                    if (index > -1) {
                        String newFileName = fileName.substring(0, index) + "_f" + suffix;
                        newName = StorageManager.tempDir + "/" + newFileName;
                    }
                }
            }
            // A rotation of exactly 90 forces compression. Otherwise the bitrate is compared in
            // kbps using integer division: 2,500,000 gives 2500 and compresses, while 2,000,999
            // gives 2000 and does not.
            if (rotation == 90) {
                needCompress = true;
                AppLog.logDetail(className, "日常视频上传", "rotation 不为0:" + rotation);
                cmd.append(" -metadata:s:v rotate=0 ");
            } else if (videoBitrate/1000 > 2000) {
                needCompress = true;
                // 比特率2000k，可以通过调节比特率的大小控制输出视频的大小，越大越清晰，但文件越大
                cmd.append(" -b:v 2000k -bufsize 2000k ");
            }
            // 比特率大于2000k或为0时也压缩
            if (videoBitrate/1000 > 2000 || videoBitrate == 0) {
                needCompress = true;
            }
            cmd.append(newName);
            // A remote config value of "0" for video_compress_type overrides all the rules above
            // and turns compression off.
            if (ApplicationBase.getAbcBean() != null && ApplicationBase.getAbcBean().getConfig() != null
                    && "0".equals(ApplicationBase.getAbcBean().getConfig().getVideo_compress_type())) {
                needCompress = false;
            }
            if (needCompress) {
                AppLog.logDetail(className, "日常视频上传", "准备执行命令"+cmd.toString());
                if (CommonUtils.compressVideo(videoPath, newName, null)) {
                    // 压缩过后的视频再做检测
                    if (CommonUtils.isVideoCheckEnabled()) {
                        // The check runs only when it is enabled, so with checking off the field
                        // keeps its true default and the compressed file is used.
                        compressed = CommonUtils.checkVideo(newName);
                    }
                    // 未开启检测或者检测通过，则上传
                    if (compressed) {

                        // -1 marks a file that does not exist, and it blocks the size comparison
                        // below.
                        long compressPreSize = -1;
                        File tempPreFile = new File(videoPath);
                        if (tempPreFile.exists()) {
                            compressPreSize = tempPreFile.length();
                            AppLog.debugTag(className, "源视频大小：" + compressPreSize);
                        }

                        long compressAfterSize = -1;
                        File tempAfterFile = new File(newName);
                        if (tempAfterFile.exists()) {
                            compressAfterSize = tempAfterFile.length();
                            AppLog.debugTag(className, "压缩视频大小：" + compressAfterSize);
                        }

                        // The compressed file is used only when both sizes are known and it is
                        // strictly smaller, for example 8,000,000 bytes before and 5,000,000
                        // after. Otherwise needCompress is cleared so the original is not deleted
                        // after upload.
                        if (compressPreSize != -1 && compressAfterSize != -1 && compressPreSize > compressAfterSize) {
                            videoPath = newName;
                            AppLog.debugTag(className, "使用压缩视频：" + compressAfterSize);
                        } else {
                            needCompress = false;
                            videoPath = originalVideoPath;
                            AppLog.debugTag(className, "使用源视频：" + compressPreSize);
                        }
                        AppLog.logDetail(className, "日常视频上传", "压缩成功");
                    } else {
                        // A rejected compressed file is deleted and the original is used; any
                        // delete error is only printed.
                        needCompress = false;
                        videoPath = originalVideoPath;
                        try {
                            StorageManager.getInstance().deleteFile(newName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppLog.logDetail(className, "日常视频上传", "压缩失败");
                    }
                } else {
                    needCompress = false;
                    AppLog.logDetail(className, "日常视频上传", "压缩失败");
                    BuglyHelper.reportException("ffmepg 压缩失败");
                    videoPath = originalVideoPath;
                }
            } else {
                AppLog.logDetail(className, "日常视频上传", "不压缩");
            }
        } else {
            BuglyHelper.logWithTag("日常", "DynamicVideoPublishAsyncTask index -1,上传文件名:" + videoPath);
        }

        // 大小判断
        try {
            // Whichever file was chosen, a size under 5 bytes, or any error while reading the
            // size, sends the task back to the original file and clears needCompress.
            long fileSize = StorageManager.getInstance().getUriFileSize(UriUtil.getUriFromFilePath(AppEnv.appContext, videoPath, 2));
            if (fileSize < 5) {
                needCompress = false;
                videoPath = originalVideoPath;
                BuglyHelper.reportException("文件大小异常------->fileSize：" + fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            needCompress = false;
            videoPath = originalVideoPath;
        }

        // The video's object key comes from the final videoPath, and the cover key is that key
        // plus ".jpg", so the two stay paired.
        String videoName = AliOssHelper.getInstance().getBlogObjectKey(videoPath);
        String coverPathName = videoName + ".jpg";
        AppLog.logDetail(className, "日常视频上传", "封面图上传" + coverPathName);
        // The cover is uploaded first; a blank returned key ends the task with null before any
        // video upload.
        coverPathName = AliOssHelper.getInstance().uploadImageSync("type_blog", coverPathName, UriUtil.getUriFromFilePath(AppEnv.appContext, coverPath, 1));
        AppLog.logDetail(className, "日常视频上传", "封面图上传完成:" + coverPathName);
        if (StringUtils2.isBlank(coverPathName)) {

            return null;
        }
        // The upload returns the stored key, which replaces videoName and is what gets published;
        // a blank key yields null and the failure toast.
        videoName = AliOssHelper.getInstance().uploadVideoSync("type_blog", videoName, UriUtil.getUriFromFilePath(AppEnv.appContext, videoPath, 2));
        if (StringUtils2.isBlank(videoName)) {

            return null;
        }
        // Deleting only when needCompress is still true removes the temporary compressed copy and
        // never the user's original file.
        if (needCompress) {
            StorageManager.getInstance().deleteFile(videoPath);
        }

        // Coordinates and bitrate are sent as strings, and "svideo" is passed as the post type.
        HttpNet.HttpResult publishResult = HttpApi.publishBlog(String.valueOf(latitude), String.valueOf(longitude),
                "", "", videoName, topic, content, null, 0, "", "svideo", "", userId, String.valueOf(videoBitrate), position);
        if (publishResult.success && publishResult.statusCode == 200) {
            String responseStr = publishResult.body;
            AppLog.debugTag(className, "====发布结果====" + responseStr);
            return gson.fromJson(responseStr, DynamicResult.class);
        }
        return null;
    }

    @Override
    public void onPostExecute(DynamicResult result) {
        super.onPostExecute(result);

        // null covers every failure in doInBackground: upload, HTTP status and request errors.
        if (result == null) {
            ToastUtil2.show2("日常发布失败，请重试");
        } else {
            // Only a non-empty blog id counts as success. Success sends EVENT_CODE_0023 with true
            // and deletes the first cached draft; otherwise the same event carries false, and the
            // server's content message is shown if there is one.
            if (StringUtils2.isNotEmpty(result.getBlog_id())) {
                ToastUtil2.showDefault("日常发布成功");
                final EventMessage<Boolean> eventMessage = new EventMessage<>("EVENT_CODE_0023", true);
                EventSender.getInstance().sendEvent(eventMessage);
                DynamicDraftEntity draftDb = DynamicDraftCache.getInstance().getFirstDraft();
                if (draftDb != null) {
                    DynamicDraftCache.getInstance().deleteDraft(draftDb);
                }
                AppLog.debug("删除草稿==DynamicVideoPublishAsyncTask");
            } else {
                final EventMessage<Boolean> eventMessage = new EventMessage<>("EVENT_CODE_0023", false);
                EventSender.getInstance().sendEvent(eventMessage);
                if (StringUtils2.isNotEmpty(result.getContent())) {
                    ToastUtil2.show2(result.getContent());
                } else {
                    ToastUtil2.show2("日常发布失败，请重试");
                }
            }
        }
    }
}
