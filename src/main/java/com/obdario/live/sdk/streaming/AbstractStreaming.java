/*
 * Base class for streaming back ends that holds the Android context, the optional beauty processor
 * and the play, publish, room-stream-update and video-size listeners that subclasses read back
 * through the getters. It implements the shared setters, and it routes audio toggling through
 * StreamingHelper. Subclasses supply the engine-specific work; useAudio and useCamera do nothing
 * here.
 */
package com.obdario.live.sdk.streaming;

import android.content.Context;

import com.misadex.BeautyProcessor;
import com.misadex.StreamStateListener;
import core.main.live.sdk.room.StreamUpdateListener;
import core.main.live.sdk.room.VideoSizeChangeListener;
import core.main.live.sdk.streaming.Streaming;
import core.main.live.sdk.streaming.StreamingHelper;

public abstract class AbstractStreaming implements Streaming {

	/**
	 * Fields are public, so they can be assigned directly as well as through the setters; getters
	 * return whatever was last stored, or null.
	 */
	public Context context;
	public StreamStateListener playStreamStateListener;
	public StreamStateListener publishStreamStateListener;

	public VideoSizeChangeListener videoSizeChangeListener;

	public StreamUpdateListener roomStreamUpdateListener;

	public BeautyProcessor beautyProcessor;

	public AbstractStreaming(Context context){
		this.context = context;
	}

	public Context getContext(){ return context;}

	public BeautyProcessor getBeautyProcessor() {
		return beautyProcessor;
	}

	/**
	 * Clears only the context; listeners and the beauty processor stay set unless a subclass or
	 * caller nulls them.
	 */
	@Override
	public void destroy() {
		context = null;
	}

	public StreamStateListener getPlayStreamStateListener() {
		return playStreamStateListener;
	}

	public StreamStateListener getPublishStreamStateListener() {
		return publishStreamStateListener;
	}

	public StreamUpdateListener getRoomStreamUpdateListener() {
		return roomStreamUpdateListener;
	}

	public VideoSizeChangeListener getVideoSizeChangeListener() {
		return videoSizeChangeListener;
	}

	@Override
	public void setBeautyProcessor(BeautyProcessor beautyProcessor) {
		this.beautyProcessor = beautyProcessor;
	}

	@Override
	public void setPlayStreamStateListener(StreamStateListener playStreamStateListener) {
		this.playStreamStateListener = playStreamStateListener;
	}

	@Override
	public void setPublishStreamStateListener(StreamStateListener publishStreamStateListener) {
		this.publishStreamStateListener = publishStreamStateListener;
	}

	@Override
	public void setRoomStreamUpdateListener(StreamUpdateListener roomStreamUpdateListener) {
		this.roomStreamUpdateListener = roomStreamUpdateListener;
	}

	@Override
	public void setVideoSizeChangeListener(VideoSizeChangeListener videoSizeChangeListener) {
		this.videoSizeChangeListener = videoSizeChangeListener;
	}

	@Override
	public void useAudio(boolean useAudio) {
	}

	/**
	 * Passes this instance to StreamingHelper rather than acting on an engine itself, so the
	 * effect depends on the concrete subclass the helper receives.
	 */
	@Override
	public void setAudioEnabled(boolean enabled) {
		StreamingHelper.setAudioEnabled(this, enabled);
	}

	@Override
	public void useCamera(boolean useCamera) {
	}

}
