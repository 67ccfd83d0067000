/*
 * Holds the state shared by live-stream controllers: the Android context given at construction,
 * plus the listeners and beauty processor that callers register through setters. Subclasses must
 * supply destroy and the remaining streaming methods. The open-audio, camera and audio switches
 * accept their flags here and do nothing unless a subclass overrides them. All six fields are
 * public and unsynchronised, and passing null to a setter simply clears that slot.
 */
package com.misadex;

import android.content.Context;

public abstract class BaseLiveEngine implements LiveStreamController {

    /**
     * Stored exactly as passed, not swapped for the application context, so this engine keeps the
     * given context reachable for as long as the engine lives.
     */
    public Context context;
    public ChatActionMarker roomStreamUpdateListener;
    public StreamStateListener publishStreamStateListener;
    public StreamStateListener playStreamStateListener;
    public VideoSizeListener videoSizeChangeListener;
    public BeautyProcessor2 beautyProcessor;


    public BaseLiveEngine(Context context){
        this.context = context;
    }


    /**
     * Abstract so that each concrete engine supplies its own teardown; nothing in this class
     * releases the stored listeners or the context.
     */
    @Override
    public abstract void destroy();

    public Context getContext() {
        return context;
    }

    public ChatActionMarker getRoomStreamUpdateListener() {
        return roomStreamUpdateListener;
    }

    public void setRoomStreamUpdateListener(ChatActionMarker roomStreamUpdateListener) {
        this.roomStreamUpdateListener = roomStreamUpdateListener;
    }
    public StreamStateListener getPlayStreamStateListener() {
        return playStreamStateListener;
    }


    @Override
    public void setPlayStreamStateListener(StreamStateListener playStreamStateListener) {
        this.playStreamStateListener = playStreamStateListener;
    }

    public StreamStateListener getPublishStreamStateListener() {
        return publishStreamStateListener;
    }

    @Override
    public void setPublishStreamStateListener(StreamStateListener publishStreamStateListener) {
        this.publishStreamStateListener = publishStreamStateListener;
    }

    public VideoSizeListener getVideoSizeChangeListener() {
        return videoSizeChangeListener;
    }

    @Override
    public void setVideoSizeChangeListener(VideoSizeListener videoSizeChangeListener) {
        this.videoSizeChangeListener = videoSizeChangeListener;
    }

    public BeautyProcessor2 getBeautyProcessor() {
        return beautyProcessor;
    }

    @Override
    public void setBeautyProcessor(BeautyProcessor2 beautyProcessor) {
        this.beautyProcessor = beautyProcessor;
    }

    /**
     * No-op by default (the controller's default), like useCamera; engines with an audio-only mode
     * override it.
     */
    @Override
    public void showOpenAudio(boolean showOpenAudio) {}

    @Override
    public void useCamera(boolean useCamera) {}

    /**
     * Like useCamera, the flag is ignored here; an engine that can switch its microphone must
     * override this.
     */
    @Override
    public void useAudio(boolean useAudio) {}
}
