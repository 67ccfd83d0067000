package com.misadex;

import android.app.Activity;

/**
 * base implement class for PopupListener
 */
public abstract class AbstractPopup implements PopupListener {

	// context
	public Activity activity;

	public String title;

	public String message;

	public boolean closeable;

	public boolean dismissed;

	public boolean showing;

	public RewardCallback helper;

	/**
	 * Title, message, dismissed, showing and helper start unset; only activity and closeable come
	 * from the constructor.
	 */
	public AbstractPopup(Activity activity, boolean closeable) {
		this.activity = activity;
		this.closeable = closeable;
	}

	public String getMessage() {
		return message;
	}

}
