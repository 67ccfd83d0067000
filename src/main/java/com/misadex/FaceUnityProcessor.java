/*
 * Bridges a FaceProcessorCore into the media pipeline. setup stores and stops the core, then
 * starts a timer that polls every 300 ms until the core reports face items and marks it ready.
 * Until then, findPosition returns -1 instead of processing the texture. release cancels polling
 * and stops the core only if it had become ready. findPosition and release share the object lock,
 * so stop cannot run while a texture is being processed.
 */
package com.misadex;

import android.content.Context;

import com.obdario.control.init.ApplicationBase;

import java.util.Timer;
import java.util.TimerTask;

public class FaceUnityProcessor implements MediaSetupCallback {

    public FaceProcessorCore processor;
    /**
     * Written by the timer thread and read by frame calls, hence volatile.
     */
    public volatile boolean ready;
    public Timer timer;

    @Override
    public void setup(Context context, FaceProcessorCore zegoFaceUnity) {
        processor = zegoFaceUnity;
        zegoFaceUnity.stopAll();
        startReadyPoll();
        AppLog.errorTag(FaceUnityProcessor.class.getSimpleName(), "FaceUnityProcessor >>>>>>>>>>>>>>> init");
    }

    @Override
    public int findPosition(int textureId, int width, int height) {
        synchronized (this) {
            return ready ? processor.processTexture(textureId, width, height) : -1;
        }
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // true maps to camera type 1 and false to 0; the rotation mode also depends on whether the
        // after-bean's camera_optimize equals "1".
        int cameraType = isPlaying ? 1 : 0;
        try {
            int rotationMode = CameraOptimizer.getOrientation(cameraType, "1".equals(ApplicationBase.getAfterBean().getCamera_optimize()));
            if (processor != null)
                processor.getProcessor().setCameraOrientation(cameraType, rotationMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls every 300 ms until the processor is ready, then stops polling
    public final void startReadyPoll() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (processor.hasFaceItems()) {
                    ready = true;
                    timer.cancel();
                    timer = null;
                }

            }
        }, 300, 300);
    }

    @Override
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        synchronized (this) {
            if (!ready) {
                return;
            }
            ready = false;
            AppLog.errorTag(getClass().getSimpleName(), "FaceUnityProcessor >>>>>>>>>>>>>>> release");
            processor.stop();
        }
    }
}
