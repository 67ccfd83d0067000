/*
 * An Activity base class that runs an orientation hook before creation and passes orientation
 * requests on only when that hook allows. Registered listeners receive the create, start, stop and
 * destroy events, each after the matching superclass call. EmptyActivityListener gives do-nothing
 * versions to override one by one.
 */
package com.obdario.control.crop;

import android.app.Activity;
import android.os.Bundle;

import com.misadex.OrientationCompat;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class BaseActivity extends Activity
{
	public interface ActivityLifecycleListener
	{
		public void onCreate2(BaseActivity activity);

		public void onDestroy2(BaseActivity activity);

		public void onStart2(BaseActivity activity);

		public void onStop2(BaseActivity activity);
	}

	/**
	 * A listener with empty bodies, so subclasses override only the events they need.
	 */
	public static class EmptyActivityListener implements ActivityLifecycleListener
	{
		@Override
		public void onCreate2(BaseActivity activity)
		{
		}

		@Override
		public void onDestroy2(BaseActivity activity)
		{
		}

		@Override
		public void onStart2(BaseActivity activity)
		{
		}

		@Override
		public void onStop2(BaseActivity activity)
		{
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// ActivityLifecycleListener operations
	// ////////////////////////////////////////////////////////////////////////

	public final ArrayList<ActivityLifecycleListener> listeners = new ArrayList<ActivityLifecycleListener>();

	/**
	 * Add ActivityLifecycleListener.
	 */
	public void addListener(ActivityLifecycleListener listener)
	{
		// Duplicates are judged by equals, so adding the same listener twice registers it once.
		if (listeners.contains(listener)) return;

		listeners.add(listener);
	}

	/**
	 * Remove ActivityLifecycleListener.
	 */
	public void removeListener(ActivityLifecycleListener listener)
	{
		listeners.remove(listener);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Override method
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The orientation hook must run before super.onCreate.
		OrientationCompat.onPreCreate(this);
		super.onCreate(savedInstanceState);

		// Only listeners added before this point get onCreate2. Adding or removing listeners from
		// inside a callback changes the list mid-iteration and throws
		// ConcurrentModificationException.
		for (ActivityLifecycleListener listener : listeners)
			listener.onCreate2(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		for (ActivityLifecycleListener listener : listeners)
			listener.onDestroy2(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		for (ActivityLifecycleListener listener : listeners)
			listener.onStart2(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();

		for (ActivityLifecycleListener listener : listeners)
			listener.onStop2(this);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation)
	{
		// When the hook says to block, the request is dropped silently.
		if (!OrientationCompat.shouldBlockOrientation(this))
		{
			super.setRequestedOrientation(requestedOrientation);
		}
	}
}
