package com.misadex;

import com.cydavex.watermark.bean.VideoInfo;
import com.rensavio.video.videocompress.VideoController;

/**
 * Cuts a range of a video into a new mp4 file on a worker thread and tells its listener how it
 * ended. The samples are copied by VideoController; like it, the editor keeps the watermark it is
 * given but does not draw it into the frames (that needs a re-encoder).
 */
public class VideoEditor {
    public String inputPath;
    public String outputPath;
    public VideoInfo watermark;
    public DataRequest.Callback finishListener;

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setWatermark(VideoInfo.Builder builder) {
        this.watermark = builder == null ? null : builder.build();
    }

    public void setOnVideoCutFinishListener(DataRequest.Callback listener) {
        this.finishListener = listener;
    }

    /**
     * Copies the video from startMs on (to its end, endMs being its duration) into outputPath.
     * useClipEnv selects the server's clip environment, which this copy does not need.
     */
    public void cut(final long startMs, long endMs, boolean useClipEnv) {
        // A new thread per cut; the listener is called on it, not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // startMs is narrowed to int, so it must not exceed 2147483647 ms (about 24.8
                // days). endMs and useClipEnv are not passed on.
                boolean ok = inputPath != null && outputPath != null
                        && VideoController.getInstance().compressVideo(inputPath, outputPath, (int) startMs, 0, 0, 0, 0, null);
                if (finishListener != null) {
                    // Failure calls onError and then onStateChanged(false); success only
                    // onStateChanged(true).
                    if (!ok) {
                        finishListener.onError("video cut failed");
                    }
                    finishListener.onStateChanged(ok);
                }
            }
        }, "VideoEditor").start();
    }
}
