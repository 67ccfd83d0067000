/*
 * Plugs a beauty filter into the capture pipeline's preprocessing step. While enabled, each frame
 * passed to onPreProcessFrame goes through BeautyProcessor, and the frame's texture is replaced
 * with the result. The processor is built once in the constructor from a module service found
 * through Router. initPreprocessor and releasePreprocessor do nothing.
 */
package com.misadex;

import android.content.Context;
import android.opengl.GLES20;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

public class BeautyPreprocessor implements IPreprocessor {
    public Context context;
    public BeautyProcessor beautyProcessor;
    public boolean enabled;
    public IObdarioModuleSeivice moduleService;

    public BeautyPreprocessor(Context context) {
        this.context = context;
        this.enabled = true;
        // The service must be fetched before initBeautyProcessor runs, because that method reads
        // the service's token and its isSupported flag.
        moduleService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        initBeautyProcessor();
    }

    public BeautyProcessor getBeautyProcessor() {
        return beautyProcessor;
    }

    @Override
    public void initPreprocessor() {

    }

    @Override
    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame videoCaptureFrame, VideoChannel.ChannelContext channelContext) {
        // Frames pass through unchanged when preprocessing is disabled or when no processor was
        // built.
        if (beautyProcessor != null && enabled) {
            videoCaptureFrame.textureId = beautyProcessor.process(videoCaptureFrame.image,
                    videoCaptureFrame.textureId,
                    videoCaptureFrame.format.getWidth(),
                    videoCaptureFrame.format.getHeight());
            // The returned texture is tagged GL_TEXTURE_2D so that later stages read it with that
            // target, whatever the input texture type was.
            videoCaptureFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        }
        return videoCaptureFrame;
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext channelContext) {

    }

    /**
     * Builds with mode 1, format 1 and an orientation from CameraUtils.getOrientation. Calling it
     * again replaces the processor that later frames use.
     */
    public final void initBeautyProcessor() {
        BeautyProcessor.BeautyProcessorBuilder beautyProcessorBuilder = new BeautyProcessor.BeautyProcessorBuilder(context);
        beautyProcessorBuilder.setMode(1);
        beautyProcessorBuilder.setFormat(1);
        beautyProcessorBuilder.setToken(moduleService.getToken());
        beautyProcessorBuilder.setOrientation(CameraUtils.getOrientation(1, moduleService.isSupported()));
        beautyProcessor = beautyProcessorBuilder.build();
    }
}
