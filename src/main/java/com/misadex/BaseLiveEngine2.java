package com.misadex;

import android.content.Context;

/**
 * Base of the NetEase live engines (player and streamer): the live engine base plus the video
 * and volume listeners the live screens hand them.
 */
public abstract class BaseLiveEngine2 extends BaseLiveEngine {
    public YXVideoListener videoListener;
    /**
     * The video and volume callbacks share the YXVideoListener type.
     */
    public YXVideoListener volumeListener;

    /**
     * The room screen's listener for the other users' streams: putObject = a remote stream was
     * published (user id, its view), putValue = a remote user left (user id, its view or null),
     * putFlag / putBoolean = a user's audio / video mute changed, setFlag = own speaking volume,
     * setMap = the remote users' speaking volumes.
     */
    public ValueStore streamListener;
    /** Told of each remote user's up/down link quality; no screen listens to it. */
    public NetworkQualityListener networkQualityListener;
    /**
     * One instance for the engine's life. It reads streamListener at each event, so a later
     * setStreamListener takes effect at once.
     */
    public final StreamEvents streamEvents = new StreamEvents();

    public interface NetworkQualityListener {
        void onNetworkQuality(String userId, int upLinkQuality, int downLinkQuality);
    }

    /** The engine's stream events, handed on to streamListener under its names. */
    public final class StreamEvents {
        public void onRemoteStreamChanged(String userId, Object view) {
            // streamListener must be set here: callers reach these methods through
            // getStreamEventListener, which answers null while it is not.
            streamListener.putObject(userId, view);
        }

        public void onRemoteUserLeft(String userId, Object view) {
            streamListener.putValue(userId, view);
        }

        public void onRemoteAudioMuteChanged(String userId, boolean mute) {
            streamListener.putFlag(userId, mute);
        }

        public void onRemoteVideoMuteChanged(String userId, boolean mute) {
            streamListener.putBoolean(userId, mute);
        }

        public void onLocalAudioVolumeIndication(int volume, boolean muted) {
            streamListener.setFlag(volume, muted);
        }

        /**
         * volumes maps each remote user id to that user's level; totalVolume is passed along as
         * given.
         */
        public void onRemoteAudioVolumeIndication(int totalVolume, java.util.Map<String, Integer> volumes) {
            streamListener.setMap(totalVolume, volumes);
        }
    }

    public BaseLiveEngine2(Context context) {
        super(context);
    }

    public void setStreamListener(ValueStore streamListener) {
        this.streamListener = streamListener;
    }

    /** The same listener under the engine's own name (the engine clears it on destroy). */
    public void setStreamEventListener(ValueStore streamListener) {
        setStreamListener(streamListener);
    }

    public void setNetworkQualityListener(NetworkQualityListener networkQualityListener) {
        this.networkQualityListener = networkQualityListener;
    }

    /** The stream events, or null while no screen listens. */
    public StreamEvents getStreamEventListener() {
        return streamListener == null ? null : streamEvents;
    }

    public NetworkQualityListener getNetworkQualityListener() {
        return networkQualityListener;
    }

    /** Lets go of the listeners the screens handed in (subclasses release their engine too). */
    @Override
    public void destroy() {
        // After this, getStreamEventListener answers null.
        streamListener = null;
        networkQualityListener = null;
        videoListener = null;
        volumeListener = null;
    }

    public YXVideoListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(YXVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public YXVideoListener getVolumeListener() {
        return volumeListener;
    }

    public void setVolumeListener(YXVideoListener volumeListener) {
        this.volumeListener = volumeListener;
    }
}
