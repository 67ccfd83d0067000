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

	/** Set at construction: the ad only loads (and waits to be shown) instead of showing once it has loaded. */
	public boolean cancelable;

	public boolean dismissed;

	public boolean showing;

	public RewardCallback helper;

	/**
	 * Title, message, closeable (a load in progress), dismissed (an ad loaded), showing and helper
	 * start unset; only activity and cancelable come from the constructor.
	 */
	public AbstractPopup(Activity activity, boolean cancelable) {
		this.activity = activity;
		this.cancelable = cancelable;
	}

	public String getMessage() {
		return message;
	}

}
