/*
 * startRecording builds the pipeline in a fixed order: encoder, its input surface, muxer, then
 * virtual display. Only after all of these succeed does it set running and start the drain thread;
 * any failure tears down the partial state through release(). stopRecording clears running and
 * signals end of stream under the lock, then waits up to 3 seconds outside it for drain to write
 * the last buffers and stop the muxer, and only then releases. The encoder, muxer, display and
 * surface fields are shared by the caller thread and the drain thread, and release() sets each to
 * null.
 */
package com.misadex;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the screen of a MediaProjection into an MP4 file: the projection draws into a video
 * encoder's input surface through a virtual display, and a drain thread writes the encoded frames
 * through a MediaMuxer. Only video is written; the audio config is kept for callers that read it.
 * stopRecording ends the stream, finishes the file and releases everything; a recorder is used
 * once.
 */
public class ScreenRecorder {
    private static final String TAG = "ScreenRecorder";

    public final VideoEncodeConfig videoConfig;
    public final AudioEncodeConfig audioConfig;
    public final int dpi;
    public final MediaProjection projection;
    public final String outputPath;

    private MediaCodec encoder;
    private Surface inputSurface;
    private VirtualDisplay display;
    private MediaMuxer muxer;
    private Thread drainThread;
    private volatile boolean running;

    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, int dpi,
                          MediaProjection projection, String outputPath) {
        this.videoConfig = video;
        this.audioConfig = audio;
        this.dpi = dpi;
        this.projection = projection;
        this.outputPath = outputPath;
    }

    public boolean isRecording() {
        return running;
    }

    /** Starts encoding; without a projection, a video config or a path it does nothing. */
    public synchronized void startRecording() {
        // Returning here leaves running false, so a later stopRecording does nothing.
        if (running || projection == null || videoConfig == null || outputPath == null) {
            return;
        }
        try {
            // A named codec takes priority; when codecName is null, an encoder for the MIME type
            // is chosen.
            encoder = videoConfig.codecName != null
                    ? MediaCodec.createByCodecName(videoConfig.codecName)
                    : MediaCodec.createEncoderByType(videoConfig.mimeType);
            encoder.configure(videoConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface is created after configure and before start, which is the order
            // MediaCodec requires for surface input.
            inputSurface = encoder.createInputSurface();
            encoder.start();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The display is created last, so frames only start to flow once the encoder is
            // running and the muxer exists.
            display = projection.createVirtualDisplay(TAG + "-display", videoConfig.width,
                    videoConfig.height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    inputSurface, null, null);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "start failed", e);
            // Frees whatever was created before the failure; running stays false and no drain
            // thread is started.
            release();
            return;
        }
        running = true;
        drainThread = new Thread(this::drain, TAG);
        drainThread.start();
    }

    /** Ends the stream and waits for the file to be finished. */
    public void stopRecording() {
        Thread thread;
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            try {
                // Tells the encoder that no more surface input will come, so it emits a buffer
                // flagged END_OF_STREAM, which ends the drain loop; an exception here is ignored.
                encoder.signalEndOfInputStream();
            } catch (RuntimeException ignored) {
            }
            thread = drainThread;
        }
        if (thread != null) {
            try {
                // Waits at most 3000 ms for drain to finish; release() runs afterwards either way.
                thread.join(3000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        release();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        boolean muxing = false;
        try {
            while (true) {
                // The timeout is in microseconds, so each call blocks for up to 10 ms.
                int index = encoder.dequeueOutputBuffer(info, 10000);
                // The output format arrives before the first frame. The track is added and the
                // muxer started only at that point, because MediaMuxer needs its tracks before
                // start().
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxing = true;
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    // Codec-config buffers are skipped, since the muxer already takes that data
                    // from the output format.
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (muxing && !config && info.size > 0 && data != null) {
                        // Narrows the buffer to exactly info.size bytes, starting at info.offset.
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        muxer.writeSampleData(track, data, info);
                    }
                    // Every dequeued buffer is handed back, whether written or not, or the encoder
                    // would run out of output buffers.
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (!running && index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Waiting for the end-of-stream buffer after stop.
                    continue;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "drain failed", e);
        } finally {
            // stop() finishes the MP4 and is only called after start() has run, since stopping a
            // muxer that never started throws.
            if (muxing) {
                try {
                    muxer.stop();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * Used by both the failed-start and the stop paths, so each resource is null-checked. The
     * display goes first so that nothing draws into the surface while the encoder stops.
     */
    private synchronized void release() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (encoder != null) {
            try {
                // stop() can throw if the encoder never started; release() still follows.
                encoder.stop();
            } catch (RuntimeException ignored) {
            }
            encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            try {
                muxer.release();
            } catch (RuntimeException ignored) {
            }
            muxer = null;
        }
    }
}
