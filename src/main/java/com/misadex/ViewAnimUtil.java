package com.misadex;

import android.annotation.TargetApi;
import android.view.View;

/**
 * An animation utility for android views.
 */
@TargetApi(16)
public class ViewAnimUtil {
	
	/**
	 * Schedules a runnable to run on the next animation frame.
	 * 
	 * @param view
	 *            the view we are animating
	 * @param runnable
	 *            runnable to execute
	 */
	public static void postOnNextFrame(View view, Runnable runnable) {
        // Runs the runnable on the next animation frame; postOnAnimation needs API 16, matching
        // the TargetApi mark.
        view.postOnAnimation(runnable);
	}
}
