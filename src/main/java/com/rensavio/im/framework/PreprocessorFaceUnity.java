/*
 * Runs each camera frame through a FaceUnity FURenderer and replaces the frame's texture with the
 * one the renderer returns. The constructor looks up the app's module service through ARouter and
 * then builds the renderer from that service's screen and camera settings, so the service must be
 * assigned before initRenderer runs. Frames pass through untouched while disabled or when no
 * renderer exists.
 */
package com.rensavio.im.framework;

import android.content.Context;
import android.opengl.GLES20;

import com.misadex.CameraUtils;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;
import com.faceunity.nama.FURenderer;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

public class PreprocessorFaceUnity implements IPreprocessor {
    public static final String TAG = "PreprocessorFaceUnity";

    public FURenderer renderer;
    public Context appContext;
    public boolean enabled;
    public IObdarioModuleSeivice obdarioService;

    public PreprocessorFaceUnity(Context context) {
        this.appContext = context;
        this.enabled = true;
        obdarioService = (IObdarioModuleSeivice) ARouter
                .getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        initRenderer();
    }

    private void initRenderer() {
        // The builder is given the service's one-pixel side width and the orientation that
        // CameraUtils returns for the service's camera setting.
        renderer = new FURenderer.Builder(appContext)
                .e(1)
                .a(1)
                .a(obdarioService.getCurrentScreenSidesOnePixelWidth())
                .d(CameraUtils.getCameraOrientation(1, obdarioService
                        .getCameraSetting())).a();
    }

    public FURenderer getRenderer() {
        return renderer;
    }

    @Override
    public void initPreprocessor() {
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext context) {
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context) {
        if (renderer == null || !enabled) {
            return outFrame;
        }
        // The frame is changed in place: its textureId is swapped for the renderer's result, which
        // is computed from the image data, the current texture and the frame size.
        outFrame.textureId = renderer.a(outFrame.image,
                outFrame.textureId,
                outFrame.format.getWidth(), outFrame.format.getHeight());

        outFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        return outFrame;
    }


    @Override
    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }
}
