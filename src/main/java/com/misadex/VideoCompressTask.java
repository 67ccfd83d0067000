package com.misadex;

import com.rensavio.video.videocompress.VideoController;

/**
 * One compression of a video file into destPath at a quality level and bitrate (the bitrate, when
 * 0, falls back to maxBitrate), run on the caller's thread by compress(). The writing is
 * VideoController's, which copies the samples (level and bitrate are passed along).
 */
public class VideoCompressTask {
    public String sourcePath;
    public String destPath;
    public int maxSize;
    public int maxBitrate;
    public int level;
    public int bitrate;
    public VideoController.CompressProgressListener listener;

    /** Blocks until the file is written; true when it was. */
    public boolean compress() {
        // A bitrate of 0 or below falls back to maxBitrate; e.g. bitrate 0, maxBitrate 2000000
        // gives 2000000.
        int targetBitrate = bitrate > 0 ? bitrate : maxBitrate;
        // Blocks for the whole copy, so keep it off the main thread. The three zeros are fixed
        // arguments, not fields.
        return VideoController.getInstance().compressVideo(sourcePath, destPath, 0, level, targetBitrate, 0, 0, listener);
    }

    public static class Builder {
        /**
         * build() returns this same object, so a setter called after build() still changes the
         * built task.
         */
        public final VideoCompressTask task = new VideoCompressTask();

        public Builder setSourcePath(String sourcePath) {
            task.sourcePath = sourcePath;
            return this;
        }

        /** The largest side in px; -1 keeps the source size. */
        public Builder setMaxSize(int maxSize) {
            task.maxSize = maxSize;
            return this;
        }

        public Builder setMaxBitrate(int maxBitrate) {
            task.maxBitrate = maxBitrate;
            return this;
        }

        public Builder setDestPath(String destPath) {
            task.destPath = destPath;
            return this;
        }

        public Builder setLevel(int level) {
            task.level = level;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            task.bitrate = bitrate;
            return this;
        }

        public Builder setListener(VideoController.CompressProgressListener listener) {
            task.listener = listener;
            return this;
        }

        public VideoCompressTask build() {
            return task;
        }
    }
}
