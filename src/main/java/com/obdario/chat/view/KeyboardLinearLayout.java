/*
 * Detects the soft keyboard by watching the layout's bottom edge in onLayout. It reports -1 after
 * the first layout, -3 while the keyboard is shown and -2 when it hides, each to the
 * KeyboardStateListener.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 系统键盘弹出布局监听layout
 * ClassNmae KeyboardLinearLayout
 *
 */

public class KeyboardLinearLayout extends LinearLayout {
	public final static String TAG = KeyboardLinearLayout.class.getSimpleName();
	public KeyboardStateListener listener;
	// 记录键盘是否已经弹出
	public boolean keyboardShow = false;
	public int baseHeight;
	public boolean initialized;

	public KeyboardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public KeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public KeyboardLinearLayout(Context context) {
		super(context);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(!initialized){
			initialized = true;
			baseHeight = b;
			if (listener != null) {
				listener.onKeyboardStateChanged(-1);//初始
			}
		}else {
			// baseHeight keeps the largest bottom seen, so it can only grow after the first
			// layout.
			baseHeight = (baseHeight < b) ? b : baseHeight;
		}

		// Fires -3 on every layout while the bottom is below the baseline, not just once. Example:
		// with baseline 1920, a bottom of 1100 reports -3; back at 1920 reports -2 once, because
		// keyboardShow is then cleared.
		if (initialized && baseHeight > b) {// 键盘弹出
			keyboardShow = true;
			if (listener != null) {
				listener.onKeyboardStateChanged(-3);//键盘弹出
			}
		}
		if (initialized && keyboardShow && baseHeight==b) {
			keyboardShow = false;
			if (listener != null) {
				listener.onKeyboardStateChanged(-2);//键盘关闭
			}
		}
	}

	/**
	 * 设置键盘监听
	 */
	public void setOnkbdStateListener(KeyboardStateListener listener) {
		// A listener set after the first layout never receives -1.
		this.listener = listener;
	}

	public interface KeyboardStateListener {
		/**
		 * 状态监听
		 * @param state 状态
		 */
		void onKeyboardStateChanged(int state);
	}
}
