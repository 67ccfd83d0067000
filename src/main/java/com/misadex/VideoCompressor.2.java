package com.misadex;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;

/**
 * 视频压缩，单例，直接全局使用
 */
public class VideoCompressor {

  public static class InstanceHolder {
    public static VideoCompressor INSTANCE = new VideoCompressor();

    public static VideoCompressor getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }

  public static VideoCompressor getInstance() {
    return InstanceHolder.getInstance();
  }

  public VideoCompressor() {
  }


  /**
   * 压缩视频到本地指定路径
   */
  public boolean compressVideo(String videoSrcPath, String videoDstPath){
    int maxBitrate = 2000000;

    int estBitrate = 0;

    int level = 3;
    String compressMode = "";
    AfterBean.ChatVideoConf chatVideoConf = ApplicationBase.getAfterBean().getChat_video_conf();
    if (chatVideoConf != null){
      if (StringUtils2.isNotEmpty(chatVideoConf.getCompress_quality())) {

        switch (chatVideoConf.getCompress_quality()) {
          case "1":
            break;
          case "2":
            level = 2;
            break;
          case "3" :
            level = 1;
            break;
          case "4" :
            estBitrate = 2000000;
            break;
          default:
            break;
        }
      }

      if (StringUtils2.isNotEmpty(chatVideoConf.getCompress_quality_max_bitrate())) {
        maxBitrate = StringUtils.toInt(chatVideoConf.getCompress_quality_max_bitrate());
      }

      compressMode = chatVideoConf.getCompress_mode();

    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && "1".equals(compressMode)) {
      try {
        Uri inputUri = UriUtil.getUriFromFilePath(AppEnv.appContext, videoSrcPath, 2);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(AppEnv.appContext, inputUri);
        String widthString = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightString = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        int srcWidth = StringUtils.toInt(widthString);
        int srcHeight = StringUtils.toInt(heightString);

        int targetBitrate;

        if (estBitrate > 0) {
          targetBitrate = estBitrate;
        } else {
          targetBitrate = MathUtils.estimateBitrate(level,srcWidth,srcHeight) ;
        }

        if (targetBitrate > maxBitrate) {
          targetBitrate = maxBitrate;
        }

        LambdaVideoConverter.LBuilder builder = LambdaVideoConverter.newBuilder(ApplicationBase.instance);
        builder.setInputUri(inputUri);
        builder.setOutputPath(videoDstPath);
        builder.setBitrate(targetBitrate);
        builder.start();
      }catch (Exception e) {
        return false;
      }


    } else {
      VideoCompressTask.Builder builder = new VideoCompressTask.Builder();
      builder.setSourcePath(videoSrcPath);
      builder.setMaxSize(-1);
      builder.setMaxBitrate(maxBitrate);
      builder.setDestPath(videoDstPath);
      builder.setLevel(level);
      builder.setBitrate(estBitrate);
      builder.setListener(null);

      return builder.build().compress();

    }
    return true;


  }

}
