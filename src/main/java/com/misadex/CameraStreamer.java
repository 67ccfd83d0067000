/*
 * Feeds camera preview frames and audio buffers into a StreamEncoder that streams to an output
 * URL. start must run first. It stores the frame geometry and format, maps NV21 to a semi-planar
 * and YV12 to a planar codec color format, prepares the encoder and creates two single-thread
 * executors. encodeVideoFrame and encodeAudioFrame queue work onto those executors, and each video
 * frame is reordered in place before encoding. stop drains both executors on another thread,
 * releases the encoder and reports back.
 */
package com.misadex;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraStreamer {
    public StreamEncoder encoder = new StreamEncoder();

    /**
     * Set by start. rotateFrame reads its facing to decide whether to mirror a frame.
     */
    public Camera.CameraInfo cameraInfo;
    public int frameWidth;
    public int frameHeight;
    public int imageFormat;

    public ExecutorService encodeExecutor;
    public ExecutorService pushExecutor;

    /**
     * Stays -1 until setRotation is called. start hands it to the encoder, so a rotation set after
     * start does not reach the encoder.
     */
    public int rotation = -1;
    public int audioBitrate = -1;
    /**
     * Left at -1, start falls back to 500 * 1000.
     */
    public int videoBitrate = -1;
    public String outputUrl = "";

    /**
     * Reverses each Y row and the order of the chroma byte pairs within each chroma row, keeping
     * each pair's own order. Rows keep their vertical order, so the result is a left-right mirror.
     * data must hold width*height*3/2 bytes.
     */
    public final void rotate180Nv21(byte[] data, int width, int height) {
        int i, j;

        /*
        Rotate Data: 1234 to 4321
         */
        for (int k = 0; k < height; k++) {
            i = k * width;
            j = (k + 1) * width - 1;
            while (i < j) {
                byte temp = data[i];
                data[i] = data[j];
                data[j] = temp;
                i++;
                j--;
            }
        }

        /*
        Rotate UV : ab cd to cd ab
         */
        int yLength = width * height;
        for (int k = 0; k < height / 2; k++) {
            i = k * width;
            // j starts on the first byte of the last pair (width - 2), and stepping by 2 keeps
            // pairs intact.
            j = (k + 1) * width - 2;
            while (i < j) {
                byte temp = data[i + yLength];
                data[i + yLength] = data[j + yLength];
                data[j + yLength] = temp;

                temp = data[i + yLength + 1];
                data[i + yLength + 1] = data[j + yLength + 1];
                data[j + yLength + 1] = temp;

                i += 2;
                j -= 2;
            }
        }
    }

    /**
     * Planar version of the same row mirror. Each Y row is reversed, then each row of the two
     * quarter-size chroma planes, whose rows are width/2 bytes long.
     */
    public final void rotate180Yuv(byte[] data, int width, int height) {
        int i, j;

        // rotate y
        for (int k = 0; k < height; k++) {
            i = k * width;
            j = (k + 1) * width - 1;
            while (i < j) {
                byte temp = data[i];
                data[i] = data[j];
                data[j] = temp;
                i++;
                j--;
            }
        }

        // rotate u
        int yLength = width * height;
        for (int k = 0; k < height / 2; k++) {
            i = k * width / 2;
            j = (k + 1) * width / 2 - 1;
            while (i < j) {
                byte temp = data[i + yLength];
                data[i + yLength] = data[j + yLength];
                data[j + yLength] = temp;
                i += 1;
                j -= 1;
            }
        }

        // rotate v
        int vStart = yLength / 4 * 5;
        for (int k = 0; k < height / 2; k++) {
            i = k * width / 2;
            j = (k + 1) * width / 2 - 1;
            while (i < j) {
                byte temp = data[i + vStart];
                data[i + vStart] = data[j + vStart];
                data[j + vStart] = temp;
                i += 1;
                j -= 1;
            }
        }
    }

    // Swaps each interleaved chroma byte pair (NV21 -> NV12)
    public final void flipChromaPlane(byte[] frameData) {
        // For a 4:2:0 frame of width*height*3/2 bytes, two thirds of the length is the Y size. For
        // example, 640x480 gives 460800 * 2 / 3 = 307200. The bound length - 1 keeps i + 1 inside
        // the array.
        int start = frameData.length * 2 / 3;
        for (int i = start; i < frameData.length - 1; i += 2) {
            byte temp = frameData[i];
            frameData[i] = frameData[i + 1];
            frameData[i + 1] = temp;
        }
    }

    // Swaps the two chroma planes (YV12 -> I420)
    public final void flipChromaPlaneHalf(byte[] frameData) {
        // For 640x480, yLength is 307200 and uLength is 76800, so bytes 307200–383999 trade places
        // with 384000–460799.
        int yLength = frameData.length * 2 / 3;
        int uLength = yLength / 4;
        for (int i = yLength; i < yLength + uLength; i++) {
            byte temp = frameData[i];
            frameData[i] = frameData[i + uLength];
            frameData[i + uLength] = temp;
        }
    }

    /**
     * Front-camera NV21 and YV12 frames are mirrored first. Every frame of those two formats then
     * has its chroma reordered to fit the codec format chosen in start. Any other format passes
     * through untouched.
     */
    public final void rotateFrame(byte[] data, int format) {
        if (format == ImageFormat.NV21) {
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotate180Nv21(data, frameWidth, frameHeight);
            }
            flipChromaPlane(data);
        } else if (format == ImageFormat.YV12) {
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotate180Yuv(data, frameWidth, frameHeight);
            }
            flipChromaPlaneHalf(data);
        }
    }

    public String getOutputUrl() {
        return outputUrl;
    }

    /**
     * Returns false for formats other than NV21 and YV12, or when prepare throws. The frame fields
     * are stored even in those cases.
     */
    public boolean start(Camera.CameraInfo cameraInfo, int frameWidth,
                         int frameHeight, int imageFormat, int audioChannel, String outputUrl) {

        this.cameraInfo = cameraInfo;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.imageFormat = imageFormat;
        int format;
        if (imageFormat == ImageFormat.NV21) {
            format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        } else if (imageFormat == ImageFormat.YV12) {
            format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        } else {
            return false;
        }

        int videoBitrate = this.videoBitrate != -1 ? this.videoBitrate : 500 * 1000;
        // Both branches give 16000, so the audio bitrate is always 16000.
        int audioBitrate = Build.VERSION.SDK_INT == 27 ? 16000 : 16000;
        this.audioBitrate = audioBitrate;
        this.outputUrl = outputUrl;

        try {
            encoder.setRotation(rotation);
            encoder.prepare(frameWidth, frameHeight, format, videoBitrate, audioBitrate, audioChannel, outputUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The executors are created only after prepare succeeds. After a failed first start they
        // stay null, and encode calls are ignored.
        encodeExecutor = Executors.newSingleThreadExecutor();
        pushExecutor = Executors.newSingleThreadExecutor();

        return true;
    }

    /**
     * data is changed in place later on the encode thread. Reusing the array before the task runs
     * would alter the queued frame.
     */
    public void encodeVideoFrame(byte[] data) {
        if (encodeExecutor != null && !encodeExecutor.isShutdown()) {
            encodeExecutor.execute(() -> {
                try {
                    // shutdown still runs tasks already queued. This second check makes frames
                    // queued before stop get skipped instead of encoded.
                    if ((encodeExecutor != null) && !encodeExecutor.isShutdown()) {
                        rotateFrame(data, imageFormat);
                        encoder.encodeVideo(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Audio goes to the second executor unchanged and, like video, is skipped once stop has shut
     * that executor down.
     */
    public void encodeAudioFrame(byte[] data) {
        try {
            if (pushExecutor != null && !pushExecutor.isShutdown()) {
                pushExecutor.execute(() -> {
                    try {
                        if ((pushExecutor != null) && !pushExecutor.isShutdown()) {
                            encoder.encodeAudio(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRotation(int degrees) {
        rotation = degrees;
    }

    /**
     * Work runs on a fresh thread so the caller is not blocked. Each executor gets up to 3
     * seconds, video first and then audio, and release follows even if a wait times out. If start
     * never succeeded, the null executors throw, the exception is caught and onStopped is not
     * called.
     */
    public void stop(StopCallback stopCallback) {
        try {
            Executors.newSingleThreadExecutor().execute(() -> {
                try {
                    encodeExecutor.shutdown();
                    encodeExecutor.awaitTermination(3000, TimeUnit.MILLISECONDS);

                    pushExecutor.shutdown();
                    pushExecutor.awaitTermination(3000, TimeUnit.MILLISECONDS);

                    encoder.release();
                    stopCallback.onStopped();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the background thread used by stop, after the encoder is released.
     */
    public interface StopCallback {
        void onStopped();
    }
}
