/*
 * Copies the audio and video tracks of a file into an mp4 through MediaExtractor and MediaMuxer,
 * one compressed sample at a time, and shifts timestamps so the output begins at zero. Tracks of
 * any other type are skipped. The result is true on success and false after any IOException or
 * RuntimeException, which is logged. The extractor and muxer are released whether the copy
 * succeeds or fails.
 */
package com.rensavio.video.videocompress;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a video to a new mp4 file from startTime (ms) on, copying its video and audio samples
 * and reporting progress from 0 to 1. The samples are copied as they are: quality, bitrate and
 * crop are accepted but not applied, since that needs a re-encoder.
 */
public class VideoController {

    /**
     * A single shared instance; compressVideo keeps its state in locals, so each call has its own
     * extractor and muxer.
     */
    private static final VideoController INSTANCE = new VideoController();

    public static VideoController getInstance() {
        return INSTANCE;
    }

    public boolean compressVideo(String sourcePath, String outputPath, int startTime, int quality,
                                 int bitrate, int cropLeft, int cropTop, CompressProgressListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each source track index to its muxer track index, or -1 for a track that is not
            // copied, so the read loop can skip that track's samples.
            int[] outTracks = new int[trackCount];
            long durationUs = 0;
            // The buffer starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any copied
            // track declares, so a sample of that declared size fits.
            int maxInput = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    outTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // Progress is measured against the longest copied track: a 10 s video
                        // track with a 9.8 s audio track gives 10 000 000 us.
                        durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxInput = Math.max(maxInput, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // startTime is in milliseconds, and multiplying by 1000L keeps the product a long. For
            // example, 2500 ms becomes 2 500 000 us.
            long startUs = startTime * 1000L;
            if (startUs > 0) {
                // The seek goes back to the sync sample at or before the start, so copying begins
                // on a key frame. If that sample is earlier, startUs moves back to it and becomes
                // the zero point. For example, with a start of 2500 ms and a key frame at 2000 ms,
                // startUs becomes 2 000 000, and a sample at 2.4 s is written at 0.4 s.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                long seekedUs = extractor.getSampleTime();
                if (seekedUs >= 0 && seekedUs < startUs) {
                    startUs = seekedUs;
                }
            }
            // Every addTrack call has to come before start, and writeSampleData only after it.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxInput);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // A negative size means every selected track is exhausted, which ends the copy.
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                long time = extractor.getSampleTime();
                // Samples before startUs, or from tracks without a muxer track, are read but not
                // written; advance still runs for them.
                if (track >= 0 && outTracks[track] >= 0 && time >= startUs) {
                    // The timestamp is shifted by startUs, and the extractor's sync flag becomes
                    // the muxer's key-frame flag.
                    info.set(0, size, time - startUs,
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(outTracks[track], buffer, info);
                    if (listener != null && durationUs > 0) {
                        // Progress uses the unshifted source time, so a copy starting at 4 s of a
                        // 10 s file first reports 0.4. Math.min keeps a sample past the declared
                        // duration at 1.
                        listener.onProgress(Math.min(1f, time / (float) durationUs));
                    }
                }
                extractor.advance();
            }
            // stop finishes writing the file; an exception from it goes to the catch and gives
            // false.
            muxer.stop();
            if (listener != null) {
                listener.onProgress(1f);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e("VideoController", "compress failed", e);
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // already released after a failed stop
                }
            }
        }
    }

    /** Told how far the copy has come, from 0 to 1. */
    public interface CompressProgressListener {
        /**
         * Called synchronously on the thread running compressVideo, once per written sample and
         * once more with 1 at the end.
         */
        void onProgress(float percent);
    }
}
