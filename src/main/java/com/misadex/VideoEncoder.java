/*
 * Trims a media file to a time range and re-encodes it into an MP4, running the video and audio
 * paths on separate handler threads. transcode picks the first audio and first video track,
 * configures their codecs, and on the GL thread routes decoded video frames through a
 * SurfaceTexture and GlRenderer into the video encoder's input surface before starting the
 * workers. The video worker feeds samples, waits for each frame to be drawn, then drains encoded
 * output into the muxer. The audio decode worker feeds decoded PCM to the audio encoder, and the
 * audio encode worker writes the encoded audio. Shared flags set the order: decodeEnabled holds
 * video decoding until the audio track is added, muxerStarted holds audio decoding until the muxer
 * starts, and stopMuxer finalizes the file only once both encoders are released and nulled.
 */
package com.misadex;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Each instance owns four HandlerThreads started in the constructor. They keep running until
 * releaseThreads posts a quit to each one.
 */
public class VideoEncoder {
    // === Video/Audio (Media Codec) ===
    public MediaExtractor videoExtractor;
    /**
     * Two extractors read the same input, so the audio and video tracks can be selected, sought
     * and advanced on their own threads without sharing a read position.
     */
    public MediaExtractor audioExtractor;

    public MediaCodec audioDecoder;
    public MediaCodec audioEncoder;
    public MediaCodec videoDecoder;
    public MediaCodec videoEncoder;

    public MediaMuxer muxer;
    /**
     * -1 marks a track not yet added to the muxer. writeOutputSamples adds the video track and the
     * audio encode worker adds the audio track, each when its encoder reports
     * INFO_OUTPUT_FORMAT_CHANGED.
     */
    public int muxerVideoTrack = -1, muxerAudioTrack = -1;
    public int videoTrackIndex, audioTrackIndex;
    /**
     * Trim range in microseconds of source time. Output timestamps are shifted back by startUs so
     * the clip starts near zero, and transcode replaces an endUs of 0 with a track duration.
     */
    public long startUs = 0, endUs = 0;

    public EncoderListener listener;
    /**
     * Handshake between the GL thread and the video worker. The worker clears it before releasing
     * a decoded frame to the surface, and onFrameAvailable sets it after drawing, so each frame is
     * drawn into the encoder before the worker goes on.
     */
    public boolean frameAvailable = false;
    /**
     * Set by startMuxer; the audio decode worker sleeps in 5 ms steps until it is true.
     */
    public boolean muxerStarted = false;
    /**
     * Gate for the video worker. startWorkers opens it when there is no audio encoder; otherwise
     * the audio encode worker opens it after adding the audio track.
     */
    public boolean decodeEnabled = false;
    /**
     * Presentation time of the latest decoded video frame, used by the video worker for its range
     * and stop checks.
     */
    public long currentTimeUs;

    // === OpenGL ===
    public GlRenderer glRenderer;
    /**
     * eglHelper wraps the video encoder's input surface and glRenderer draws decoded frames into
     * it. Both are created and released only on the GL thread.
     */
    public EglCore eglHelper;

    // === Threads ===
    public HandlerThread videoThread, glThread;
    public Handler videoHandler, glHandler;
    public HandlerThread audioDecodeThread;
    public Handler audioDecodeHandler;
    public HandlerThread audioEncodeThread;
    public Handler audioEncodeHandler;

    /**
     * Starts all four loopers at construction; transcode and startWorkers later post their work
     * onto these handlers.
     */
    public VideoEncoder() {
        videoThread = new HandlerThread("VideoMediaCodec");
        videoThread.start();
        videoHandler = new Handler(videoThread.getLooper());
        glThread = new HandlerThread("OpenGL");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        audioDecodeThread = new HandlerThread("AudioDecoderMediaCodec");
        audioDecodeThread.start();
        audioDecodeHandler = new Handler(audioDecodeThread.getLooper());
        audioEncodeThread = new HandlerThread("AudioEncodeMediaCodec");
        audioEncodeThread.start();
        audioEncodeHandler = new Handler(audioEncodeThread.getLooper());
    }

    /**
     * Copies the remaining bytes of buffer into a free encoder input slot and queues them at
     * info's timestamp, passing on an end-of-stream flag if info carries one. If no slot frees
     * within 50 ms, the data is not queued and the method returns without retrying. The queued
     * size is taken from buffer.limit(), and the caller sets position and limit first.
     */
    public final void queueEncoderInput(ByteBuffer buffer, MediaCodec encoder, MediaCodec.BufferInfo info) {
        int index = encoder.dequeueInputBuffer(50000);
        if (index >= 0) {
            ByteBuffer buf = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? encoder.getInputBuffer(index) : encoder.getInputBuffers()[index];
            ((Buffer) buf).clear();
            buf.put(buffer);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                encoder.queueInputBuffer(index, 0, buffer.limit(), info.presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                encoder.queueInputBuffer(index, 0, buffer.limit(), info.presentationTimeUs, 0);
            }
        }
    }

    /**
     * Drains one encoded buffer from codec into the muxer's video track, stamping it with timeUs
     * minus startUs rather than the codec's own time. It polls in 50 ms steps until an output
     * index comes back, and other negative codes are simply polled again. The first format change
     * adds the video track and starts the muxer. Any exception is printed and swallowed, so the
     * caller's loop carries on.
     */
    public final void writeOutputSamples(MediaCodec codec, MediaCodec.BufferInfo info, long timeUs) {
        try {
            int index;
            while (true) {
                index = codec.dequeueOutputBuffer(info, 50000);
                if (index >= 0) {
                    break;
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The track is added once; later format changes are ignored.
                    if (muxerVideoTrack == -1) {
                        MediaFormat format = codec.getOutputFormat();
                        muxerVideoTrack = muxer.addTrack(format);
                        startMuxer();
                    }
                }
            }
            ByteBuffer encodedData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? codec.getOutputBuffer(index) : codec.getOutputBuffers()[index];
            // Codec-config buffers carry setup data the muxer takes from the track format, so
            // their size is zeroed and they are only released.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) info.size = 0;
            if (info.size != 0) {
                // only frames inside the trim range are written, shifted to start at zero
                if (timeUs >= startUs && timeUs <= endUs) {
                    ((Buffer) encodedData).position(info.offset);
                    ((Buffer) encodedData).limit(info.offset + info.size);
                    // For example, with startUs 2,000,000 a frame at timeUs 2,500,000 is written
                    // at 500,000.
                    info.presentationTimeUs = timeUs - startUs;
                    muxer.writeSampleData(muxerVideoTrack, encodedData, info);
                }
                if (listener != null) {
                    // With startUs 2,000,000, endUs 12,000,000 and timeUs 7,000,000 this gives
                    // 5,000,000 * 100 / 10,000,000 = 50. Frames before startUs do not get here,
                    // because the worker calls this only once currentTimeUs >= startUs.
                    listener.onProgress((int)((timeUs - startUs) * 100.0f / (endUs - startUs)));
                }
            }
            // Released without rendering; the index must go back to the codec or it runs out of
            // output slots.
            codec.releaseOutputBuffer(index, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds one video sample into decoder and reports the outcome. It returns 0 when no slot freed
     * within 50 ms or a rewind found no sample, 1 when a sample was queued and more follow, and 2
     * when the extractor hit the end and was rewound to zero with seekMode. This method never
     * queues an end-of-stream flag; the track loops instead, and the video worker uses result 2 to
     * detect the wrap. Only CryptoException is caught here; other errors reach the worker's
     * handler.
     */
    public final int pumpVideoInput(MediaExtractor extractor, MediaCodec decoder, int seekMode) {
        int result = 0;
        try {
            int index = decoder.dequeueInputBuffer(50000);
            if (index >= 0) {
                ByteBuffer buffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? decoder.getInputBuffer(index) : decoder.getInputBuffers()[index];
                // The time is read before readSampleData and advance, because advance moves to the
                // next sample.
                long sampleTime = extractor.getSampleTime();
                int size = extractor.readSampleData(buffer, 0);
                // advance returning false means this was the last sample.
                if (extractor.advance()) {
                    decoder.queueInputBuffer(index, 0, size, sampleTime, 0);
                    result = 1;
                } else {
                    // The last sample is still queued, then the extractor is rewound for the next
                    // call.
                    if (size > 0) {
                        decoder.queueInputBuffer(index, 0, size, sampleTime, 0);
                        // Rewind to the beginning of the track
                        extractor.seekTo(0L, seekMode);
                        result = 2;
                    } else {
                        // Nothing was read, so the extractor rewinds and the first sample is
                        // queued at once into the same slot. If that advance also fails, result
                        // stays 0.
                        extractor.seekTo(0L, seekMode);
                        sampleTime = extractor.getSampleTime();
                        size = extractor.readSampleData(buffer, 0);
                        if (extractor.advance()) {
                            decoder.queueInputBuffer(index, 0, size, sampleTime, 0);
                            result = 2;
                        }
                    }
                }
            }
        } catch (MediaCodec.CryptoException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Queues one audio sample or ends the stream. While advance succeeds the sample is queued
     * plainly; the last sample carries BUFFER_FLAG_END_OF_STREAM, and when nothing is left an
     * empty end-of-stream buffer is queued. Unlike the video path, the audio track is not rewound.
     * If no slot frees within 50 ms, the extractor is not touched.
     */
    public final void queueAudioInput(MediaExtractor extractor, MediaCodec decoder) {
        int index = decoder.dequeueInputBuffer(50000);
        if (index >= 0) {
            ByteBuffer buffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? decoder.getInputBuffer(index)
                    : decoder.getInputBuffers()[index];

            long sampleTime = extractor.getSampleTime();
            int size = extractor.readSampleData(buffer, 0);

            if (extractor.advance()) {
                decoder.queueInputBuffer(index, 0, size, sampleTime, 0);
            } else {
                if (size > 0) {
                    decoder.queueInputBuffer(index, 0, size, sampleTime, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    // size may be negative here, so a zero-length buffer carries only the flag.
                    decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
            }
        }
    }

    /**
     * Sets up the whole pipeline to trim inputPath to startUs..endUs at width x height. It returns
     * once the video setup has been posted to the GL thread, and the work continues on the handler
     * threads. The audio codecs are configured and started here. The video codecs are only
     * configured here and are started on the GL thread, which then calls startWorkers. Setup
     * exceptions are printed and swallowed, with no listener callback.
     */
    public void transcode(String inputPath, long startUs, long endUs, int width, int height, String outputPath, float[] texTransform, int bitrateLevel, int maxOutputBitrate) {
        // Closes the video gate for this run until startWorkers or the audio encode worker opens
        // it.
        this.startUs = startUs; this.endUs = endUs; decodeEnabled = false;
        File out = new File(outputPath);
        // The muxer writes a new file at outputPath, so any existing file is removed first.
        if(out.exists()) out.delete();
        videoExtractor = new MediaExtractor(); audioExtractor = new MediaExtractor();
        try {
            videoExtractor.setDataSource(inputPath); audioExtractor.setDataSource(inputPath);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxerStarted = false;
            // -- Decode/Encode Audio track
            for (int i = 0; i < audioExtractor.getTrackCount(); i++) {
                MediaFormat audioFormat = audioExtractor.getTrackFormat(i);
                String mime = audioFormat.getString(MediaFormat.KEY_MIME);
                // Only the first audio track is used; the loop breaks after configuring it.
                if (mime != null && mime.startsWith("audio/")) {
                    audioExtractor.selectTrack(i);
                    audioTrackIndex = i;

                    // The extractor is sought twice, here and below, and both seeks target startUs.
                    if(startUs != 0){
                        audioExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    }

                    // The decoder takes the source format as it is and outputs raw PCM for the
                    // encoder.
                    audioDecoder = MediaCodec.createDecoderByType(mime);
                    audioDecoder.configure(audioFormat, null, null, 0);

                    //setup audio encoder
                    int sampleRate = audioFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                            ? audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
                    // Missing keys fall back to defaults: 44100 Hz for the rate, mono, and 128000
                    // bit/s.
                    int channelCount = audioFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                            ? audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 1;
                    int bitrate = audioFormat.containsKey(MediaFormat.KEY_BIT_RATE)
                            ? audioFormat.getInteger(MediaFormat.KEY_BIT_RATE) : 128000;

                    // The encoder uses the source MIME type with the AAC-LC profile.
                    // KEY_MAX_INPUT_SIZE requests 100 KiB input buffers for the PCM chunks that
                    // queueEncoderInput copies in.
                    audioEncoder = MediaCodec.createEncoderByType(mime);
                    MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, channelCount);
                    format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100 * 1024);
                    audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    audioExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC); // seek the extractor
                    // An endUs of 0 means "to the end"; the audio track duration then becomes the
                    // end. Without an audio track the video track duration is used below.
                    if(endUs == 0) this.endUs = audioFormat.getLong(MediaFormat.KEY_DURATION);
                    // Both audio codecs are running before the video setup; their worker loops are
                    // posted later by startWorkers.
                    audioDecoder.start(); audioEncoder.start();
                    break;
                }
            }
            // -- Demux/Decode/Mux Video track
            for (int i = 0; i < videoExtractor.getTrackCount(); i++) {
                MediaFormat videoFormat = videoExtractor.getTrackFormat(i);
                String mime = videoFormat.getString(MediaFormat.KEY_MIME);
                // Only the first video track is used.
                if (mime != null && mime.startsWith("video/")) {
                    videoExtractor.selectTrack(i);
                    videoTrackIndex = i;

                    if (startUs != 0) videoExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

                    // fails early when the track reports no duration
                    long videoDurationUs = videoFormat.getLong(MediaFormat.KEY_DURATION);
                    if (this.endUs == 0) this.endUs = videoDurationUs;

                    // The track's own bit rate is used when present; otherwise BitrateUtils
                    // estimates one from bitrateLevel and the output size.
                    int inputBitrate;
                    if (videoFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        inputBitrate = videoFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                    } else {
                        inputBitrate = BitrateUtils.estimateBitrate(bitrateLevel, width, height);
                    }

                    // Capped at maxOutputBitrate. A 12,000,000 source with an 8,000,000 cap
                    // encodes at 8,000,000, while a 5,000,000 source keeps 5,000,000.
                    int outputBitrate = inputBitrate <= maxOutputBitrate ? inputBitrate : maxOutputBitrate;

                    MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
                    format.setInteger(MediaFormat.KEY_BIT_RATE, outputBitrate);
                    // The frame rate is copied from the source. getInteger throws when the key is
                    // absent, which ends setup in the catch below.
                    format.setInteger(MediaFormat.KEY_FRAME_RATE, videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE));
                    // COLOR_FormatSurface makes the encoder take frames from an input Surface
                    // instead of byte buffers, which createInputSurface needs.
                    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    // An I-frame interval of 1 asks for a key frame every second.
                    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

                    // The decoder is configured later on the GL thread, because its output Surface
                    // wraps a SurfaceTexture created there.
                    videoEncoder = MediaCodec.createEncoderByType(mime);
                    videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    videoDecoder = MediaCodec.createDecoderByType(mime);

                    // Codec start and EGL and renderer setup run on the GL thread, and the worker
                    // threads are posted only after they finish.
                    glHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // createInputSurface must come after configure and before start, and
                            // this order keeps that.
                            Surface encoderSurface = videoEncoder.createInputSurface();
                            videoEncoder.start();
                            eglHelper = new EglCore();
                            eglHelper.initWithSurface(encoderSurface);
                            glRenderer = new GlRenderer(texTransform);
                            glRenderer.init(width, height);
                            // Decoded frames land in this SurfaceTexture, and the renderer draws
                            // its texture into the encoder surface.
                            SurfaceTexture surfaceTexture = glRenderer.createSurfaceTexture(width, height);
                            surfaceTexture.setDefaultBufferSize(width, height);
                            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                                @Override
                                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                    // The check allows one draw per released frame. The worker
                                    // clears the flag before releasing a frame and waits until
                                    // this sets it.
                                    if (!frameAvailable) {
                                        glRenderer.drawFrame();
                                        eglHelper.swapBuffers();
                                        frameAvailable = true;
                                    }
                                }
                            });

                            // With a Surface, the decoder renders each output buffer into the
                            // SurfaceTexture when it is released with render set to true.
                            videoDecoder.configure(videoFormat, new Surface(surfaceTexture), null, 0);
                            videoDecoder.start();

                            if (listener != null) {
                                listener.onStart();
                            }

                            // Workers start only after both video codecs and the GL path are
                            // running.
                            startWorkers();
                        }
                    });

                    break;
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Sets the flag before start() so the polling audio decode worker can begin. It is
     * synchronized with stopMuxer so the two cannot interleave, and if start fails the error is
     * printed while the flag stays true.
     */
    public final synchronized void startMuxer() {
        try {
            muxerStarted = true;
            muxer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each finishing encoder worker calls this. The muxer is stopped and released only once both
     * encoders are nulled, so the last worker to finish writes the file and fires onStop. Nulling
     * muxer stops a second call from repeating it, and a failure reports onFailed and quits all
     * threads.
     */
    public final synchronized void stopMuxer() {
        try {
            if(audioEncoder == null && videoEncoder == null && muxer != null) {
                muxer.stop(); muxer.release(); muxer = null;
                if (listener != null) listener.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null) listener.onFailed();
            releaseThreads();
        }
    }

    /**
     * Posts a quit to each thread's own handler, so each looper exits only after the messages
     * already queued ahead of it have run.
     */
    public void releaseThreads(){
        try {
            videoHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        videoThread.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        glThread.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            audioDecodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        audioDecodeThread.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            audioEncodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        audioEncodeThread.quit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the three workers. The video gate opens at once when there is no audio encoder;
     * otherwise the video worker waits for the audio encode worker to add its track. The audio
     * decode worker waits in turn for muxerStarted, which the video path sets when its encoder
     * reports a format.
     */
    public final void startWorkers() {
        try {
            muxerStarted = false; this.decodeEnabled = audioEncoder == null;

            // === Video Worker ===
            videoHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        currentTimeUs = 0;
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        // singleFrameSize becomes the gap between decoded timestamps and sizes the
                        // wrap-around threshold.
                        long singleFrameSize = 0, currentFrameSize = 0, mainFrameSize = -1;
                        boolean started = false;
                        // threshold stays -1 until the extractor first wraps.
                        long threshold = -1;
                        while (true) {
                            // While the gate is closed the worker sleeps in 5 ms steps.
                            if(!decodeEnabled){
                                try {
                                    Thread.sleep(5);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Thread.currentThread().interrupt();
                                }
                                continue;
                            }
                            // The decoder output is polled only on passes where input was queued.
                            int sampleState = pumpVideoInput(videoExtractor, videoDecoder, muxerVideoTrack);

                            if(sampleState != 0) {
                                int result = videoDecoder.dequeueOutputBuffer(bufferInfo, 50000);
                                if (result >= 0) {
                                    currentTimeUs = bufferInfo.presentationTimeUs;
                                    // With timestamps 0, 33,333 and 66,666, the first frame leaves
                                    // currentFrameSize at 0, the second sets it to 33,333, and the
                                    // third gives singleFrameSize 33,333. With a nonzero first
                                    // timestamp, the second frame already sets it.
                                    if (singleFrameSize == 0) {
                                        if (currentFrameSize == 0) {
                                            // first frame
                                            currentFrameSize = bufferInfo.presentationTimeUs;
                                        } else if (bufferInfo.presentationTimeUs > currentFrameSize) {
                                            // second frame
                                            singleFrameSize = bufferInfo.presentationTimeUs - currentFrameSize;
                                        }
                                    }
                                    if(mainFrameSize == -1) mainFrameSize = currentTimeUs;
                                    // Cleared before rendering, so the wait below ends only after
                                    // onFrameAvailable has drawn this frame.
                                    frameAvailable = false;
                                    // Render true sends the frame to the SurfaceTexture, which
                                    // leads to onFrameAvailable.
                                    videoDecoder.releaseOutputBuffer(result, true);
                                    // Polls every 5 ms; without a frame callback the worker stays
                                    // here.
                                    while (!frameAvailable) {
                                        try {
                                            Thread.sleep(5);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Thread.currentThread().interrupt();
                                        }
                                    }
                                    // Frames before startUs, decoded from the sync frame before
                                    // the seek target, are drawn into the encoder surface, but no
                                    // encoded output is collected for them here.
                                    if (currentTimeUs >= startUs) {
                                        writeOutputSamples(videoEncoder, bufferInfo, currentTimeUs);
                                    }
                                    // Reaching endUs signals end of input to the encoder and
                                    // leaves the loop.
                                    if (currentTimeUs >= endUs) {
                                        videoEncoder.signalEndOfInputStream();
                                        break;
                                    }
                                }

                                // A 2 means the extractor wrapped to the start, so the threshold
                                // becomes two frame durations, e.g. 66,666 µs at 33,333 µs per
                                // frame.
                                if (sampleState == 2) {
                                    started = true;
                                    threshold = 2 * singleFrameSize;
                                }

                                // Once wrapped, a decoded timestamp at or below threshold + 5
                                // shows output has come back to the track start, so encoder input
                                // ends. With threshold 66,666, a frame at 33,333 stops the loop.
                                if (started && currentTimeUs <= threshold + 5) {
                                    videoEncoder.signalEndOfInputStream();
                                    break;
                                }
                            }
                        }
                        // Renderer and EGL are released on the GL thread that created them, while
                        // the codecs are torn down here on the video thread.
                        glHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                glRenderer.release();
                                eglHelper.release();
                            }
                        });
                        videoDecoder.stop();
                        videoDecoder.release();
                        videoDecoder = null;
                        videoExtractor.release();
                        videoExtractor = null;
                        videoEncoder.stop();
                        videoEncoder.release();
                        // A null videoEncoder is one of the conditions that stopMuxer and the
                        // audio encode worker check.
                        videoEncoder = null;
                        stopMuxer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // === Audio Decode worker ===
            audioDecodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without an audio track only the extractor is released. audioDecoder
                        // stays null, so the audio encode worker's exit test can pass.
                        if (audioDecoder == null) { audioExtractor.release(); audioExtractor = null; return; }
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        while(true) {
                            // Decoding waits until the muxer has started, which the video
                            // encoder's format change triggers.
                            if(!muxerStarted) {
                                try {
                                    Thread.sleep(5);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Thread.currentThread().interrupt();
                                }
                                continue;
                            }

                            queueAudioInput(audioExtractor, audioDecoder);

                            // A 10 ms poll; a miss falls through to the end-of-stream check with
                            // the previous flags.
                            int outIndex = audioDecoder.dequeueOutputBuffer(bufferInfo, 10000);
                            if (outIndex >= 0) {
                                ByteBuffer outBuffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                        ? audioDecoder.getOutputBuffer(outIndex)
                                        : audioDecoder.getOutputBuffers()[outIndex];

                                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                                    bufferInfo.size = 0;

                                if (bufferInfo.size != 0) {
                                    // PCM before startUs is dropped. The rest is copied into the
                                    // encoder with its original timestamp, which the encode worker
                                    // shifts later.
                                    if (bufferInfo.presentationTimeUs >= startUs && outBuffer != null) {
                                        ((Buffer) outBuffer).position(bufferInfo.offset);
                                        ((Buffer) outBuffer).limit(bufferInfo.offset + bufferInfo.size);
                                        queueEncoderInput(outBuffer, audioEncoder, bufferInfo);
                                    }
                                    audioDecoder.releaseOutputBuffer(outIndex, false);
                                    // Passing endUs stops decoding without sending end-of-stream
                                    // to the encoder, which ends by its own checks.
                                    if (bufferInfo.presentationTimeUs >= endUs) break;
                                }
                            }
                            // The end-of-stream flag that queueAudioInput queued at the track end
                            // also ends the loop.
                            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                        }
                        // audioDecoder is nulled afterwards so the encode worker's exit check can
                        // see the decoder is done.
                        audioDecoder.stop();
                        audioDecoder.release();
                        audioExtractor.release();
                        audioExtractor = null;
                        audioDecoder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // === Audio Encode worker ===
            audioEncodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no audio encoder there is no audio track, and the video worker
                        // calls stopMuxer alone.
                        if (audioEncoder == null) return;
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        while (true) {
                            // A 1 ms poll keeps the exit conditions checked often while output is
                            // sparse.
                            int encoderStatus = audioEncoder.dequeueOutputBuffer(bufferInfo, 1000);

                            if (encoderStatus >= 0) {
                                ByteBuffer outBuffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                        ? audioEncoder.getOutputBuffer(encoderStatus)
                                        : audioEncoder.getOutputBuffers()[encoderStatus];

                                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                                    bufferInfo.size = 0;

                                if (bufferInfo.size != 0) {
                                    long pts = bufferInfo.presentationTimeUs;
                                    // Same trim and shift as for video. With startUs 2,000,000, a
                                    // pts of 3,000,000 is written at 1,000,000, and samples
                                    // outside the range are released unwritten.
                                    if (pts >= startUs && pts <= endUs) {
                                        bufferInfo.presentationTimeUs = pts - startUs;
                                        if(outBuffer != null) {
                                            ((Buffer) outBuffer).position(bufferInfo.offset);
                                            ((Buffer) outBuffer).limit(bufferInfo.offset + bufferInfo.size);
                                            muxer.writeSampleData(muxerAudioTrack, outBuffer, bufferInfo);
                                        }
                                    }
                                    audioEncoder.releaseOutputBuffer(encoderStatus, false);
                                    // A sample stamped endUs - 1 or later ends the loop.
                                    if (pts >= endUs-1) break;
                                }
                            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                // MediaMuxer accepts tracks only before start, so the audio track
                                // is added before the video gate opens, which lets the video path
                                // start the muxer.
                                if (muxerVideoTrack == -1) {
                                    MediaFormat audioFormat = audioEncoder.getOutputFormat();
                                    muxerAudioTrack = muxer.addTrack(audioFormat);
                                    decodeEnabled = true;
                                }
                            }

                            // A try-again result also ends the loop once the last timestamp
                            // reaches endUs - 1 - size; endUs 10,000,000 with size 4,096 gives a
                            // cutoff of 9,995,903.
                            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ||
                                    (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER &&
                                            bufferInfo.presentationTimeUs >= (endUs-1 - bufferInfo.size))) {
                                break;
                            }

                            // stop once the video side and the audio decoder have finished
                            if (videoEncoder == null && audioDecoder == null) break;
                        }
                        // The encoder is released and nulled before stopMuxer, so that call can
                        // see this encoder is gone.
                        audioEncoder.stop();
                        audioEncoder.release();
                        audioEncoder = null;
                        stopMuxer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks arrive on the GL and worker threads, not on the thread that set the listener.
     */
    public void setEncoderListener(EncoderListener listener) {
        this.listener = listener;
    }

    /**
     * onProgress gets the percentage of the trim range reached by video output, onStop follows
     * finalizing the file, and onFailed is raised only from stopMuxer's error path.
     */
    public interface EncoderListener{
        void onProgress(int progressPercentage);
        void onStart();
        void onStop();
        void onFailed();
    }
}
