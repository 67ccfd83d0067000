/*
 * Base dialog that keeps its host context and window and holds two tags for callers. It gives
 * subclasses helpers for window attributes, screen size and dp conversion. show skips a finishing
 * activity and logs failures through BuglyHelper instead of throwing.
 */
package com.obdario.common.dialog;

import com.misadex.BuglyHelper;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;


import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

/** 对话框基类，提供窗口属性、屏幕尺寸及dp换算等公共方法
 */
public class CustomizeDialogBase extends Dialog {
	public Context context;
	public Window window = null;
	public Object tag = null;
	public Object secondaryTag;
	public boolean showFlag = true;
	public int cachedWidth = 0;
	public int cachedHeight = 0;

	public CustomizeDialogBase(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
		this.window = this.getWindow();
	}

	public CustomizeDialogBase(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.window = this.getWindow();
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public CustomizeDialogBase setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public CustomizeDialogBase setSecondaryTag(Object secondaryTag) {
		this.secondaryTag = secondaryTag;
		return this;
	}

	public Context getHostContext() {
		return this.context;
	}

	public Object getTag() {
		return this.tag;
	}

	public Object getSecondaryTag() {
		return this.secondaryTag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		if(this.context instanceof Activity){
			if(((Activity)this.context).isFinishing())
			   return;
		}
		try
		{
		   super.show();
		}catch(Exception ex){
			BuglyHelper.logWithTag("对话框", "show()异常:" + ex.getLocalizedMessage());
		}

	}
	public void applyAttributes(WindowManager.LayoutParams attrs) {
		this.window.setAttributes(attrs);
	}

	/**
	 * Metrics are read from the application context on every call. The result is density times dp
	 * plus 0.2, rounded down: 60 dp at density 2.75 gives 165.2, so 165. At density 1, dp is
	 * returned as is.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) ApplicationBase.appContext.getSystemService(Service.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		if (density == 1.0f)
			return dp;
		else
			return (int) (density * dp + 0.2f);
	}
	public int getScreenWidth() {
		// Zero means the width has not been read yet; the first reading is cached, so a later
		// rotation or resize is not seen.
		if (this.cachedWidth == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) ApplicationBase.appContext.getSystemService(Service.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			this.cachedWidth = metrics.widthPixels;
		}

		return cachedWidth;
	}
	public int getScreenHeight() {
		// Cached the same way as the width.
		if (this.cachedHeight == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) ApplicationBase.appContext.getSystemService(Service.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			this.cachedHeight = metrics.heightPixels;
		}

		return this.cachedHeight;
	}

}
