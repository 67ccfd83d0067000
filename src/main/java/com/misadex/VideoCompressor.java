/*
 * Compresses video files by three routes. execute() runs VideoController with the fields set on
 * this object and reports start, progress and success or failure through TranscodeCallback.
 * start() reads the size from MediaMetadataRetriever, computes an even output size and a texture
 * matrix, and hands them to MediaTranscoder, whose events are relayed to the same callback.
 * compressVideo(), called on the shared instance from getInstance(), reads the chat video config
 * from ApplicationBase and picks LambdaVideoConverter or VideoCompressTask; it uses none of the
 * instance fields.
 */
package com.misadex;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.rensavio.video.videocompress.VideoController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps two paths: execute() uses VideoController, and start() uses MediaTranscoder with scaling.
 * 视频压缩，单例，直接全局使用 (getInstance().compressVideo).
 */
public class VideoCompressor {

    /**
     * 转码回调
     */
    public interface TranscodeCallback {
        /**
         * 转码开始
         */
        void onStart();

        /**
         * 转码失败回调
         */
        void onFail();


        /**
         * 进度
         */
        void onProgress(float percent);

        /**
         * 转码成功回调
         */
        void onSuccess();
    }




    /**
     * 进度监听器
     */
    public interface ProgressListener {
        void onProgress(float percent);
    }

    /**
     * sourcePath is needed by both execute() and start(); start() returns at once if the file does
     * not exist.
     */
    public String sourcePath;
    public String outputPath;
    public int startTime;
    public int quality;
    public TranscodeCallback listener;
    /**
     * The crop offsets are passed only to VideoController by execute(); start() does not read
     * them.
     */
    public int cropLeft = 0;
    public int cropTop = 0;
    /**
     * Target output size used only by start(); 0 keeps the source size on that axis.
     */
    public int maxWidth = 720;
    public int maxHeight = 1024;
    /**
     * Bitrate passed to both VideoController and MediaTranscoder; it defaults to 2000000 here and
     * in the Builder.
     */
    public int bitrate = 2000000;




    public VideoCompressor() {
    }

    /**
     * Runs the MediaTranscoder route; the results arrive through the listener, not as a return
     * value.
     */
    public void start() {
        handleClick();
    }

    public boolean execute() {
        // onStart fires on the calling thread before compression begins.
        if (listener != null) listener.onStart();
        boolean result = false;
        try {
            // Any exception from VideoController is swallowed and leaves result false, so the
            // listener gets onFail and the caller gets false instead of an exception.
            result = VideoController
                    .getInstance().compressVideo(sourcePath, outputPath, startTime, quality,
                            bitrate, cropLeft, cropTop,
                            progress -> {
                                // Progress is forwarded as given, on whatever thread
                                // VideoController reports it.
                                if (listener != null) listener.onProgress(progress);
                            });
        } catch (Exception e) {
        }
        if (listener != null) {
            if (result) listener.onSuccess();
            else listener.onFail();
        }
        return result;
    }

    public String extractWidth(MediaMetadataRetriever retriever) {
        // extractMetadata returns a string, or null when the key is absent; the callers parse the
        // value later.
        if (retriever == null)
            throw new NullPointerException("MediaMetadataRetriever not support null or empty");
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public String extractHeight(MediaMetadataRetriever retriever) {
        if (retriever == null)
            throw new NullPointerException("MediaMetadataRetriever not support null or empty");
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }


    public String extractDuration(MediaMetadataRetriever retriever) {
        if (retriever == null)
            throw new NullPointerException("MediaMetadataRetriever not support null or empty");
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }


    public final void handleClick() {
        // A missing source file ends the call silently, with no listener callback.
        final File file = new File(sourcePath);
        if (!file.exists()) {
            return;
        }

        // A throwaway instance built from sourcePath only serves to call the extract helpers; this
        // object's own fields drive the transcode.
        Builder builder = new Builder();
        builder.setSourcePath(sourcePath);
        final VideoCompressor video = builder.build();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // setDataSource throws IllegalArgumentException for a path it cannot open, which ends the
        // call before any callback.
        retriever.setDataSource(sourcePath);

        final String width = video.extractWidth(retriever);
        String height = video.extractHeight(retriever);

        final String duration = video.extractDuration(retriever);

        final MediaTranscoder transcoder = new MediaTranscoder();
        // Relays MediaTranscoder events to this object's callback; onStop counts as success and
        // releases the transcoder's threads before onSuccess is called.
        transcoder.setEncoderListener(new MediaTranscoder.TranscodeListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onStop() {
                Log.d("============","onStop");
                transcoder.releaseThreads();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onProgress(int percent) {
                if (listener != null) {
                    // The int percent is widened to the float that the callback takes.
                    listener.onProgress(percent);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });

        // parseInt throws NumberFormatException when the metadata is null or not a number, and
        // this ends the call before transcoding starts.
        int oriWidth = Integer.parseInt(width);
        int oriHeight = Integer.parseInt(height);
        int rbWidth = maxWidth == 0 ? oriWidth : maxWidth;
        int rbHeight = maxHeight == 0 ? oriHeight : maxHeight;
        // right and bottom are the target size as a fraction of the source, and left and top are
        // 0. For a 1440x2048 source with a maximum of 720x1024, right and bottom are both 0.5,
        // which gives a measured size of 720x1024.
        float left = (float) 0 / oriWidth;
        float top = (float) 0 / oriHeight;
        float right = (float) rbWidth / oriWidth;
        float bottom = (float) rbHeight / oriHeight;
        int measureWidth = (int) (oriWidth * (right - left));
        int measureHeight = (int) (oriHeight * (bottom - top));
        // Odd sizes are lowered by one to make them even, as video encoders commonly require; for
        // example 721 becomes 720.
        if (measureWidth % 2 != 0) {
            measureWidth = measureWidth - 1;
        }

        if (measureHeight % 2 != 0) {
            measureHeight = measureHeight - 1;
        }

        // 相对 left
        left = (float) 0 / measureWidth;

        // 相对 right
        right = (float) rbWidth / measureWidth;

        // Texture coordinates handed to MediaTranscoder, built from the relative right, left and
        // bottom and the original top. In the example above, right is recomputed as 720/720 = 1,
        // so the array is {1, 0.5, 0, 0.5, 1, 1, 0, 1}.
        float[] mMatrix = new float[]{
                right, 1 - bottom,
                left, 1 - bottom,
                right, 1 - top,
                left, 1 - top,
        };
        // A null or non-numeric duration throws NumberFormatException here, before transcoding.
        Long.parseLong(duration);

        // An unset output path becomes a timestamped file under obdario/small_video on external
        // storage. The value is stored in the field, so later calls on this object reuse it.
        if (TextUtils.isEmpty(outputPath)){
            outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/obdario/small_video"
                    + "/ms_out_" + System.currentTimeMillis() + ".mp4";
        }

        // Quality and bitrate come from this object's fields, and the size comes from the
        // computation above.
        transcoder.transcode(sourcePath, 0L, 0L, measureWidth, measureHeight, outputPath, mMatrix, quality, bitrate);
    }


    /**
     * 最大宽
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 最大高
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * 从左crop
     */
    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    /**
     * 从上边crop
     */
    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }


    /**
     * 视频转码比率
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public final void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public final void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public final void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public final void setQuality(int quality) {
        this.quality = quality;
    }

    public final void setListener(TranscodeCallback listener) {
        this.listener = listener;
    }

    /**
     * Builder
     */
    public static class Builder {
        public String sourcePath;
        public String outputPath;
        public int startTime;
        public int quality;
        public TranscodeCallback listener;
        public int maxWidth;
        public int maxHeight;
        public int bitrate = 2000000;
        public int cropLeft = 0;
        public int cropTop = 0;

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setCropLeft(int cropLeft) {
            this.cropLeft = cropLeft;
            return this;
        }

        public Builder setCropTop(int cropTop) {
            this.cropTop = cropTop;
            return this;
        }

        public Builder setListener(TranscodeCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }


        public Builder setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
            return this;
        }

        public Builder setStartTime(int startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Creates a configured compressor. Only sourcePath is required, and an empty one throws
         * NullPointerException.
         */
        public VideoCompressor build() {
            final VideoCompressor video = new VideoCompressor();
            if (TextUtils.isEmpty(sourcePath)) {
                throw new NullPointerException("not support  sourcePath  null or empty");
            }
            video.setSourcePath(sourcePath);

            // An empty output path becomes out_VID_ plus the local date and time to the second,
            // with .mp4, in the public Downloads directory.
            if (TextUtils.isEmpty(outputPath)) {
                String strDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

                String saveName =
                        "out_VID_" +
                                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";

                outputPath = strDir + File.separator + saveName;
            }
            video.setOutputPath(outputPath);
            video.setStartTime(startTime);
            // A quality of 0, the unset default, becomes 3.
            if (0 == quality) {
                quality = 3;
            }
            video.setQuality(quality);
            video.setListener(listener);
            // The Builder's maxWidth and maxHeight default to 0, unlike the instance defaults 720
            // and 1024, so a built compressor keeps the source size in start() unless they are
            // set.
            video.setMaxWidth(maxWidth);
            video.setMaxHeight(maxHeight);
            video.setBitrate(bitrate);
            video.setCropLeft(cropLeft);
            video.setCropTop(cropTop);
            return video;
        }

    }

  public static class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialised, which the first getInstance() call
     * triggers.
     */
    public static VideoCompressor INSTANCE = new VideoCompressor();

    public static VideoCompressor getInstance() {
      return InstanceHolder.INSTANCE;
    }
  }

  /**
   * Returns the shared compressor on which compressVideo is called.
   */
  public static VideoCompressor getInstance() {
    return InstanceHolder.getInstance();
  }



  /**
   * 压缩视频到本地指定路径
   */
  public boolean compressVideo(String videoSrcPath, String videoDstPath){
    // Defaults are a bitrate cap of 2000000, no fixed bitrate, and level 3; with estBitrate 0 the
    // converter path estimates a bitrate from the level and the source size.
    int maxBitrate = 2000000;

    int estBitrate = 0;

    int level = 3;
    String compressMode = "";
    AfterBean.ChatVideoConf chatVideoConf = ApplicationBase.getAfterBean().getChat_video_conf();
    if (chatVideoConf != null){
      if (StringUtils2.isNotEmpty(chatVideoConf.getCompress_quality())) {

        // compress_quality picks the setting: 1 keeps level 3, 2 gives level 2, 3 gives level 1, 4
        // fixes the bitrate at 2000000, and any other value keeps the defaults.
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
        // A configured cap replaces the default 2000000.
        maxBitrate = StringUtils.toInt(chatVideoConf.getCompress_quality_max_bitrate());
      }

      compressMode = chatVideoConf.getCompress_mode();

    }

    // compress_mode "1" on Android 5.1 or later selects LambdaVideoConverter; any other mode, or
    // no config at all, uses VideoCompressTask.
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

        // A fixed bitrate from setting 4 wins over the estimate, and either one is then clamped to
        // maxBitrate; for example, setting 4 with a configured cap of 1500000 gives 1500000.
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
        // true in this branch means only that setup and start() did not throw; it does not come
        // from a conversion result.
        builder.start();
      }catch (Exception e) {
        return false;
      }


    } else {
      VideoCompressTask.Builder builder = new VideoCompressTask.Builder();
      builder.setSourcePath(videoSrcPath);
      // maxSize -1 and a null listener are passed as given, and this branch returns compress()'s
      // own boolean.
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
