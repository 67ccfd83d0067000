/*
 * Extends the streaming base with a multi-room stream callback, a beauty listener and a second
 * context reference that getContext returns instead of the inherited one. destroy clears only that
 * second reference, after which getContext returns null.
 */
package com.obdario.live.sdk.streaming.muti;

import android.content.Context;

import core.main.live.sdk.streaming.multi.BeautyListener;
import core.main.live.sdk.streaming.multi.RoomStreamUpdateListener;

import com.obdario.live.sdk.streaming.AbstractStreaming;

public abstract class MultiAbstractStreaming extends AbstractStreaming {
	public RoomStreamUpdateListener streamCallback;

	public BeautyListener sourceListener;
	public Context appContext;

	public MultiAbstractStreaming(Context context) {
		super(context);
		// Assigned in the constructor, so subclasses can call getContext from their own
		// constructors.
		appContext = context;
	}
	public BeautyListener getSourceListener() {
		return sourceListener;
	}

	public RoomStreamUpdateListener getStreamCallback() {
		return streamCallback;
	}

	@Override
	public void destroy() {
		appContext = null;
	}

	@Override
	public Context getContext() {
		return appContext;
	}

	public void setSourceListener(BeautyListener l) {
		sourceListener = l;
	}

	public void setStreamCallback(RoomStreamUpdateListener l) {
		streamCallback = l;
	}
}
