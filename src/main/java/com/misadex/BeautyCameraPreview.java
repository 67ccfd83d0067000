/*
 * Shows a local camera preview with beauty processing on a TextureView placed in a host
 * FrameLayout. applyConfig must run first: it creates the camera manager, preprocessor, preview
 * view and renderer. attachTo supplies the container. Going by the code, stop() is the call that
 * begins capture and start() is the call that halts it; release() halts capture and drops the
 * context.
 */
package com.misadex;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;

import java.util.List;

//摄像头预览
public class BeautyCameraPreview implements BeautyRenderer {
    //摄像头
    private CameraVideoManager cameraManager;
    //渲染窗口
    private TextureView previewView;
    //渲染容器
    private FrameLayout container;
    //渲染器
    private BeautyProcessor beautyRenderer;
    /**
     * Set by the constructor and cleared by release(). After release, applyConfig fails on
     * context.getApplicationContext().
     */
    private Context context;
    /**
     * True from the moment stop() begins capture until start() halts it.
     */
    private boolean started;

    public BeautyCameraPreview(Context context) {
        this.context = context;
    }

    // 停止采集
    @Override
    public void start() {
        // Only clears the flag and halts capture; the preview view stays in its container.
        started = false;
        if (cameraManager != null) {
            cameraManager.stopCapture();
        }
    }

    @Override
    public void stop() {
        //尝试停止
        if (started) {
            start();
        }
        // Any running capture is halted first, so calling this twice restarts capture instead of
        // stacking it.
        started = true;
        //将渲染器添加到容器中
        if (previewView != null && previewView.getParent() instanceof ViewGroup) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        if (container != null && previewView != null) {
            container.removeAllViews();
            container.addView(previewView);
            // The preview stays invisible until the listener in setupCamera sees the first frame,
            // which hides a blank or stale surface.
            previewView.setAlpha(0.0f);
        }
        if (cameraManager != null) {
            cameraManager.startCapture();
        }
        // resume is queued onto the renderer's own event queue instead of being called from this
        // thread.
        if (beautyRenderer != null) {
            beautyRenderer.queueEvent(new Runnable() {
                @Override
                public void run() {
                    beautyRenderer.resume();
                }
            });
        }
    }

    @Override
    public void applyConfig(BeautyConfigBean configure) {
        //开启摄像头预览
        setupCamera(context.getApplicationContext(), configure);
    }

    @Override
    public BeautyProcessor getRenderer() {
        return beautyRenderer;
    }


    @Override
    public void attachTo(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void release() {
        // Halts capture before the context is nulled.
        start();

        context = null;
    }

    private void setupCamera(Context context, BeautyConfigBean configure) {
        BeautyContext.init(context);
        // The model directory is set against the field context, while the other calls use the
        // application context passed in.
        BeautyContext.setModelDir(this.context, BeautyResourceManager.getInstance().getLocalPath("model"));
        BeautyPreprocessor preprocessor = new BeautyPreprocessor(context);
        cameraManager = CameraHelper.getInstance(context).getCameraManager();
        cameraManager.setPreprocessor(preprocessor);
        // The capture profile is fixed at 1280x720 and 24 frames per second, facing 0, with
        // preview mirror mode 0.
        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(24);
        cameraManager.setFacing(0);
        cameraManager.setLocalPreviewMirror(0);
        // The view and renderer are created once and reused on later applyConfig calls; the camera
        // manager is fetched again each time.
        if (previewView == null) {
            previewView = new TextureView(AppEnv.appContext);
        }
        cameraManager.setLocalPreview(previewView);
        if (beautyRenderer == null) {
            beautyRenderer = ((BeautyPreprocessor) cameraManager.getPreprocessor()).getBeautyProcessor();
        }
        // The beauty settings are applied only when both a renderer and a config exist, so a null
        // config keeps the renderer's current settings.
        if (beautyRenderer != null && configure != null) {
            BeautyConfig.setBeautyData(beautyRenderer, configure);
        }
        cameraManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                Log.i("AgoraCameraManager", "onFirstCapturedFrame: " + width + "x" + height);
                // The view becomes opaque 200 ms after the first frame, undoing the zero alpha set
                // when capture began.
                previewView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewView.setAlpha(1f);
                    }
                }, 200);
            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                Log.i("AgoraCameraManager", "onCameraCaptureError: error:" + error + " " + msg);
                // A capture error halts capture and clears the started flag.
                start();
            }

            @Override
            public VideoCapture.FrameRateRange onSelectCameraFpsRange(List<VideoCapture.FrameRateRange> ranges, VideoCapture.FrameRateRange defaultFpsRange) {
                return null;
            }

            @Override
            public void onCameraOpen() {

            }

            @Override
            public void onCameraClosed() {

            }
        });
    }


}
