/*
 * Wraps one LiveStreamController, built by StreamingFactory in the constructor, and forwards
 * preview, publishing, playback, camera, audio, listener and room-login calls to it. On top of the
 * engine it keeps two pieces of state. One is the beauty processor attached by setBeauty, which
 * switchCamera and destroy also use. The other is the last published stream, which pauseStream and
 * resumeStream use to stop and restart publishing. destroy releases the engine and clears the
 * context, and the alias methods at the end only forward to the named steps.
 */
package com.misadex;

import android.content.Context;

import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

public class LiveStreamManager {

    public Context context;
    public LiveStreamController liveEngine;
    public BeautyProcessor2 beautyProcessor;

    /**
     * Builds the engine from an app key; the other constructor instead passes a password and an
     * audio-effect flag to StreamingFactory.createStreamingWithFlag.
     */
    public LiveStreamManager(Context context, String appKey) {
        this.context = context;
        liveEngine = StreamingFactory.createStreaming(context, appKey);
    }

    public LiveStreamManager(Context context, String password, boolean enableAudioEffect) {
        this.context = context;
        liveEngine = StreamingFactory.createStreamingWithFlag(context, password, enableAudioEffect);
    }

    /**
     * 配置美颜
     */
    public void setBeauty(BeautyConfig beautyConfig, BeautyManager beautyManager) {
        if (beautyConfig != null) {
            String beatuitymode_new = beautyConfig.getBeautifymode();
            if (beatuitymode_new == null) {
                beatuitymode_new = "0";
            }

            // Modes "0" and "1", and a null mode, return here, so no processor is attached and
            // configBeauty is never called for them. Any other mode gets a processor from the
            // factory, which is set up and attached before the config is applied.
            if ("1".equals(beatuitymode_new) || "0".equals(beatuitymode_new)) {
                return;
            }
            beautyProcessor = BeautyProcessorFactory.create(beatuitymode_new);
            beautyProcessor.setup(context, beautyManager);
            liveEngine.setBeautyProcessor(beautyProcessor);
        } else {
            // With no config, a processor for mode "3" is still attached, and configBeauty then
            // receives null.
            beautyProcessor = BeautyProcessorFactory.create("3");
            beautyProcessor.setup(context, beautyManager);
            liveEngine.setBeautyProcessor(beautyProcessor);
        }
        liveEngine.configBeauty(beautyConfig);
    }

    /**
     * 配置推拉流参数
     */
    public void configStream(LiveConfig liveConfig, boolean isDisableBeauty) {
        this.liveEngine.configStream(liveConfig, isDisableBeauty);
    }

    /**
     * 开启预览
     *
     * @param displayView 预览View
     */
    public void startPreview(Object displayView) {
        this.liveEngine.startPreview(displayView);
    }

    /**
     * 结束预览
     *
     * @param previewView 预览View
     */
    public void setPreviewView(Object previewView) {
        // Only a YxStreamingManager engine unregisters the view; with any other engine this does
        // nothing.
        if (liveEngine instanceof YxStreamingManager) {
            ((YxStreamingManager) liveEngine).unregisterVideoView(previewView);
        }
    }

    /**
     * 开启推流
     *
     * @param streamInfo 流信息
     */
    public void startPublishing(StreamInfo streamInfo) {
        publishedStream = streamInfo;
        this.liveEngine.startPublishingStream(streamInfo);
    }

    /** The stream last published, which resumeStream publishes again. */
    public StreamInfo publishedStream;
    /** Whether the screen shows this manager's video view (the watchers report it). */
    public boolean renderVisible = true;

    /** Stops sending the own stream for a while (e.g. while watching another stream). */
    public void pauseStream() {
        // Keeps publishedStream, unlike stopPublishing, so resumeStream can restart the same
        // stream.
        this.liveEngine.stopPublishingStream();
    }

    /** Publishes the stream paused by pauseStream again; nothing before a first publish. */
    public void resumeStream() {
        // This also does nothing after stopPublishing, which clears publishedStream.
        if (publishedStream != null) {
            this.liveEngine.startPublishingStream(publishedStream);
        }
    }

    /**
     * Records whether the video view is on screen; the engines keep drawing into their views
     * either way.
     */
    public void setRenderVisible(boolean visible) {
        renderVisible = visible;
    }

    /**
     * 结束推流
     */
    public void stopPublishing() {
        publishedStream = null;
        this.liveEngine.stopPublishingStream();
    }

    /**
     * 开启拉流
     *
     * @param streamInfo  流信息
     * @param displayView Suface 或者 TextureView
     */
    public void startPlaying(StreamInfo streamInfo, Object displayView) {
        this.liveEngine.startPlayingStream(streamInfo, displayView);
    }

    /**
     * 结束拉流
     *
     * @param streamInfo 流信息
     */
    public void stopPlaying(StreamInfo streamInfo) {
        this.liveEngine.stopPlayingStream(streamInfo);
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        this.liveEngine.switchCamera();
        // Runs after the engine switch so that isFrontCamera reports the new side to the
        // processor; without a beauty processor, only the engine switches.
        if (beautyProcessor != null) {
            beautyProcessor.setCamera(liveEngine.isFrontCamera());
        }
    }

    /**
     * 开启关闭 音效
     */
    public void setOpenAudio(boolean isAudio) {
        // Unlike most forwarders here, this one skips the call when there is no engine.
        if (liveEngine != null) {
            liveEngine.showOpenAudio(isAudio);
        }
    }

    /**
     * 登录聊天室
     */
    public void loginRoom(AppCredentials credentials) {
        this.liveEngine.loginRoom(credentials);
    }

    /**
     * 开启关闭摄像头
     */
    public void useCamera(boolean enableCamera) {
        this.liveEngine.useCamera(enableCamera);
    }

    /**
     * 开启关闭麦克风
     */
    public void useAudio(boolean enableAudio) {
        this.liveEngine.useAudio(enableAudio);
    }

    /**
     * 获取引擎
     */
    public LiveStreamController getEngine() {
        return this.liveEngine;
    }

    /**
     * 视频画面是否镜像
     */
    public void setVideoMirror(boolean isMirrored) {
        this.liveEngine.setVideoMirror(isMirrored);
    }

    /**
     * 设置拉流状态监听
     */
    public void setPlayStreamListener(StreamStateListener playStreamStateListener) {
        this.liveEngine.setPlayStreamStateListener(playStreamStateListener);
    }

    /**
     * 设置推流状态监听
     */
    public void setPublishStreamListener(StreamStateListener publishStreamStateListener) {
        this.liveEngine.setPublishStreamStateListener(publishStreamStateListener);
    }


    /**
     * 设置视频分辨率监听
     */
    public void setVideoSizeListener(VideoSizeListener videoSizeChangeListener) {
        this.liveEngine.setVideoSizeChangeListener(videoSizeChangeListener);
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Releases the engine first, then the beauty processor, then drops the context reference.
        this.liveEngine.destroy();
        if (beautyProcessor != null) {
            beautyProcessor.release();
        }
        this.context = null;
    }

    // The same steps under the names the live screens call.

    public void release() {
        destroy();
    }

    public void setPublishParams(AppCredentials credentials) {
        // Despite its name, this only logs into the room with the credentials.
        loginRoom(credentials);
    }

    public void startPublish(StreamInfo streamInfo) {
        startPublishing(streamInfo);
    }

    public void setLocalView(Object displayView) {
        startPreview(displayView);
    }

    public void setRemoteView(StreamInfo streamInfo, Object displayView) {
        startPlaying(streamInfo, displayView);
    }

    public void enableCamera(boolean enable) {
        useCamera(enable);
    }

    public void enableAudio(boolean enable) {
        useAudio(enable);
    }
}
