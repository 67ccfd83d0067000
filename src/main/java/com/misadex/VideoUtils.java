/*
 * Reads basic facts about local video files with Android's media APIs. getVideoDuration prepares a
 * MediaPlayer to read the length. getVideoInfo pulls width, height and rotation through
 * MediaMetadataRetriever, first through a content Uri and then through the plain path. Caught
 * failures are logged and give 0 or null.
 */
package com.misadex;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.entity.VideoInfoBean;

import java.io.IOException;

/**
 * 视频的一些常用工具方法
 *
 */

public class VideoUtils {

    /**
     * 获取本地视频的时长
     *
     * @param videoPath 视频文件的完整路径
     * @return 视频时长 毫秒
     */
    public static long getVideoDuration(String videoPath) {
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(videoPath);
            // prepare() is synchronous, so the duration is read only after the file has been
            // opened; an IOException returns 0, and other exceptions propagate.
            mp.prepare();
            // 视频的总时长
            long duration = mp.getDuration();
            mp.release();
            return duration;
        } catch (IOException e) {
            Log.e("Morgan", "e==" + e.getLocalizedMessage());
            return 0;
        }
    }

    public static VideoInfoBean getVideoInfo(String path) {
        String videoWidth = null;
        String videoHeight = null;
        String videoRotation = null;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, path, 2);
            mmr.setDataSource(AppEnv.appContext, uri);
            videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoRotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            BuglyHelper.logWithTag("视频信息异常",e.getLocalizedMessage());
            // 通过 Uri 读取失败时，改用文件路径重试
            try {
                // Releases the failed retriever before replacing it, because finally only sees the
                // last one assigned.
                releaseQuietly(mmr);
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(path);
                // Values from the first attempt are overwritten here; if this attempt also fails,
                // whatever the first attempt read stays.
                videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoRotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                BuglyHelper.logWithTag("视频信息异常","获取视频信息成功");
            } catch (Exception e2) {
                BuglyHelper.logWithTag("视频信息异常",e2.getLocalizedMessage() + "获取视频信息失败");
            }
        } finally {
            releaseQuietly(mmr);
        }
        // All three values must be present: a file with width and height but no rotation entry
        // yields null.
        if (videoWidth != null && videoHeight != null && videoRotation != null) {
            VideoInfoBean videoInfoBean = new VideoInfoBean();
            videoInfoBean.setVideoWidth(StringUtils.toInt(videoWidth));
            videoInfoBean.setVideoHeight(StringUtils.toInt(videoHeight));
            videoInfoBean.setVideoRotation(StringUtils.toInt(videoRotation));
            return videoInfoBean;
        }
        return null;
    }

    /**
     * Ignores null and logs release errors instead of throwing, so cleanup in catch or finally
     * cannot replace the method's outcome.
     */
    private static void releaseQuietly(MediaMetadataRetriever mmr) {
        if (mmr == null) {
            return;
        }
        try {
            mmr.release();
        } catch (Exception e) {
            Log.e("Morgan", "e==" + e.getLocalizedMessage());
        }
    }

}
