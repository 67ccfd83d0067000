/*
 * Streaming engine built on BaseLiveEngine, with the room, preview, publish and play operations
 * the base engine declares. It keeps the published stream, room credentials, preview tag and
 * camera flags in public fields. isFrontCamera answers from the isFront flag, and audio toggling
 * defers to the base engine.
 */
package com.obdario.live.sdk.streaming.zego;

import android.content.Context;

import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;
import com.misadex.AppCredentials;
import com.misadex.BaseLiveEngine;
import com.misadex.StreamInfo;

public class ZegoStreaming extends BaseLiveEngine {

    public static final String TAG = "ZegoStreaming";
    /**
     * Publish stream and room credentials the engine can hold; no method in this class assigns
     * them.
     */
    public StreamInfo publishStreamInfo;
    public AppCredentials loginRoomUser;

    public long previewTag;
    /**是否前置摄像头*/
    public boolean isFront;
    /**是否是镜像*/
    public boolean isMirror;


    @Override
    public boolean isFrontCamera() {
        return isFront;
    }

    public ZegoStreaming(Context context) {
        // Hands the context to BaseLiveEngine; no other setup happens here.
        super(context);
    }

    @Override
    public void configBeauty(BeautyConfig config) {

    }

    @Override
    public void configStream(LiveConfig liveConfig, boolean local) {

    }

    @Override
    public void loginRoom(AppCredentials credentials) {

    }

    public void logoutRoom() {

    }

    @Override
    public void startPreview(Object view) {

    }

    @Override
    public void setVideoMirror(boolean mirror) {

    }

    @Override
    public void showOpenAudio(boolean open) {
        // Audio toggling is the base engine's shared default.
        super.showOpenAudio(open);
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void startPublishingStream(StreamInfo streamInfo) {

    }

    @Override
    public void stopPublishingStream() {

    }

    @Override
    public void startPlayingStream(StreamInfo streamInfo, Object playView) {

    }

    @Override
    public void stopPlayingStream(StreamInfo streamInfo) {

    }

    @Override
    public void destroy() {

    }


    public void stopPreview() {

    }
}
