/*
 * Worker thread that writes the audio track of a source into a muxer track shared with other
 * writers, optionally trimmed to a time window and changed in speed. run calls process, keeps any
 * exception for getError instead of rethrowing, and always releases the extractor. process opens
 * the source through the callback, selects the audio track, and waits up to 3 seconds on a latch
 * that must be counted down elsewhere once the muxer is ready. It then copies or transcodes the
 * samples. Progress from the helper is forwarded to the optional listener, ending with 1.
 */
package com.misadex;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AudioProcessThread extends Thread implements ProgressListener {

    public MediaProcessor.MediaSourceSetup callback;
    public Integer startTimeMs;
    public Integer endTimeMs;
    public Float speed;
    public MediaMuxer muxer;
    public MediaExtractor extractor;
    public Context context;
    public int muxerTrack;
    public CountDownLatch muxerStartLatch;
    /**
     * Set only when process throws; read it after the thread has finished, for example after join.
     */
    public Exception error;
    public ProgressTracker listener;

    public AudioProcessThread(Context context, MediaProcessor.MediaSourceSetup callback, MediaMuxer muxer,
                              Integer startTimeMs, Integer endTimeMs, Float speed, int muxerTrack, CountDownLatch muxerStartLatch) {
        super("VideoProcessDecodeThread");
        this.callback = callback;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speed = speed;
        this.muxer = muxer;
        this.context = context;
        this.muxerTrack = muxerTrack;
        this.extractor = new MediaExtractor();
        this.muxerStartLatch = muxerStartLatch;
    }

    public final void process() throws Exception {
        //1. select track
        callback.setDataSource(extractor);

        int inputTrack = TrackUtils.findTrackIndex(extractor, true);
        // With no matching track nothing is written, yet the listener still receives 1 below.
        if (inputTrack >= 0) {
            extractor.selectTrack(inputTrack);
            MediaFormat inputFormat = extractor.getTrackFormat(inputTrack);
            // A format without a MIME key is treated as AAC, which sends it to the direct copy
            // path when no speed is given.
            String mime = inputFormat.containsKey(MediaFormat.KEY_MIME) ? inputFormat.getString(MediaFormat.KEY_MIME) : MediaFormat.MIMETYPE_AUDIO_AAC;

            //2. select time range
            Integer startTimeUs = this.startTimeMs == null ? null : this.startTimeMs * 1000;
            // Milliseconds become microseconds, for example 1500 becomes 1,500,000; null leaves
            // that end of the window open.
            Integer endTimeUs = this.endTimeMs == null ? null : this.endTimeMs * 1000;

            //3. await muxer add format
            if (!muxerStartLatch.await(3, TimeUnit.SECONDS)) {
                throw new TimeoutException("wait muxerStartLatch timeout!");
            }

            //4. extract, decode, encode, mux
            if (speed == null && mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                // AAC at the original speed is copied sample by sample; any other MIME, or any
                // speed, is decoded and re-encoded, with null speed treated as 1.0.
                AudioMuxHelper.muxAudio(extractor, muxer, muxerTrack, startTimeUs, endTimeUs, this);
            } else {
                AudioMuxHelper.transcodeAudio(context, extractor, muxer, muxerTrack, startTimeUs, endTimeUs, speed == null ? 1.0f : speed, this);
            }
        }
        // Reports completion whether the audio was copied, transcoded or skipped because no track
        // was found.
        if (listener != null) {
            listener.onProgress(1);
        }

        AppLog2.i("Audio Process Done!");
    }

    public Exception getError() {
        return error;
    }

    public void setListener(ProgressTracker listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(float value) {
        if (listener != null) {
            listener.onProgress(value);
        }
    }

    @Override
    public void run() {
        // The thread was created with a name only and no Runnable, so the base run does nothing
        // here.
        super.run();
        try {
            process();
        } catch (Exception error) {
            this.error = error;
            AppLog2.logException(error);
        } finally {
            // Released on every path, so the extractor is never reused after run ends.
            extractor.release();
        }
    }
}
