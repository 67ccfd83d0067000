/*
 * Static helpers for screen size: getScreenWidth gives the usable area from getSize, while the two
 * real-size helpers use getRealSize where the platform offers it.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.obdario.control.init.ApplicationBase;

/**
 * 说明:获取屏幕尺寸
 */
public final class ScreenUtils5 {

	/**
	 * 获取屏幕宽度
	 *
	 */
	public static int getScreenWidth() {
		// Uses the application-wide context from ApplicationBase and returns -1 when no WindowManager
		// is available.
		Context context = ApplicationBase.instance;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			return -1;
		}
		Point size = new Point();
		// getSize leaves out areas the system reserves, such as a navigation bar, so this can be
		// smaller than getRealScreenWidth.
		wm.getDefaultDisplay().getSize(size);
		return size.x;
	}

	/**
	 * 获取屏幕真实高度
	 */
	public static int getRealScreenHeight() {
		Context context = ApplicationBase.instance;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			return -1;
		}

		Point size = new Point();

		// getRealSize exists from API 17 (JELLY_BEAN_MR1) and includes system decorations; older
		// releases only offer getSize, so there the result equals the usable size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wm.getDefaultDisplay().getRealSize(size);
		} else {
			wm.getDefaultDisplay().getSize(size);
		}

		return size.y;
	}

	/**
	 * 获取屏幕真实宽度
	 */
	public static int getRealScreenWidth() {
		Context context = ApplicationBase.instance;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			return -1;
		}

		Point size = new Point();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wm.getDefaultDisplay().getRealSize(size);
		} else {
			wm.getDefaultDisplay().getSize(size);
		}

		return size.x;
	}

}
