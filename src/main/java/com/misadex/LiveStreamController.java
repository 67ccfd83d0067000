/*
 * Declares what an engine must do: set up beauty and streams, preview, publish and play by
 * StreamInfo, switch camera and audio, and report through listeners. configStream's flag can turn
 * beauty off. destroy is the last call.
 */
package com.misadex;

import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;

/**
 * One live engine (push and pull of streams in a room) as LiveStreamManager drives it.
 */
public interface LiveStreamController {
    void setBeautyProcessor(BeautyProcessor2 beautyProcessor);

    void configBeauty(BeautyConfig config);

    void configStream(LiveConfig liveConfig, boolean isDisableBeauty);

    void startPreview(Object displayView);

    void startPublishingStream(StreamInfo streamInfo);

    void stopPublishingStream();

    void startPlayingStream(StreamInfo streamInfo, Object displayView);

    /**
     * Takes the StreamInfo that names which played stream stops, while stopPublishingStream takes
     * none.
     */
    void stopPlayingStream(StreamInfo streamInfo);

    void switchCamera();

    boolean isFrontCamera();

    void showOpenAudio(boolean showOpenAudio);

    void loginRoom(AppCredentials credentials);

    void useCamera(boolean enableCamera);

    void useAudio(boolean enableAudio);

    void setVideoMirror(boolean isMirrored);

    void setPlayStreamStateListener(StreamStateListener listener);

    void setPublishStreamStateListener(StreamStateListener listener);

    void setVideoSizeChangeListener(VideoSizeListener listener);

    void destroy();
}
