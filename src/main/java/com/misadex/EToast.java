/*
 * Shows a short text message inside the current Activity's content view instead of as a system
 * toast. The constructor reuses a view already tagged in the content root or inflates the layout
 * into it; makeText builds an instance and sets the text, and show fades the message in and posts
 * hideRunnable to fade it out after duration milliseconds. The static animating flag and
 * pendingHide runnable are shared by every instance, and animating is cleared whenever an instance
 * is built for a different Activity class.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

import java.lang.ref.WeakReference;

public class EToast {

	public ViewGroup rootView;
	public static String lastActivityName = "";

	public View toastView;
	public TextView messageView;
	public LinearLayout container;
	public int duration = 2000;
	public static boolean animating;

	public String tagName = "EToast_Log";

	public AlphaAnimation fadeIn;
	public AlphaAnimation fadeOut;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public EToast(Activity context) {
		super();
		activityRef = new WeakReference<Activity>(context);
		rootView = (ViewGroup) context.findViewById(android.R.id.content);

		// The tag lookup lets repeated toasts in one Activity reuse one view; inflate with a
		// non-null root attaches the layout and returns the root itself, so the tag lands on the
		// content root and later lookups match it.
		View view = rootView.findViewWithTag(tagName);

		if (view == null) {
			view = context.getLayoutInflater().inflate(R.layout.etoast,
					rootView);
			view.setTag(tagName);
		}

		toastView = view;

		container = (LinearLayout) view.findViewById(R.id.mbContainer);
		messageView = (TextView) view.findViewById(R.id.mbMessage);

		// A different Activity class means the shared animating flag may be left over from another
		// screen, so it is cleared to let the next show fade in again.
		if (!TextUtils.equals(lastActivityName, context.getClass().getName())) {
			lastActivityName = context.getClass().getName();
			animating = false;
		}
	}

	/**
	 * 静态构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            显示内容
	 * @param duration
	 *            显示时间
	 * @return
	 */
	public static EToast makeText(Context context, CharSequence text,
			int duration) {
		if (context == null || !(context instanceof Activity)) {
			return null;
		}
		EToast nToast = new EToast((Activity) context);
		// Only LENGTH_LONG maps to 2500 ms; LENGTH_SHORT or any other value gives 1500 ms,
		// replacing the 2000 ms field default.
		if (duration == android.widget.Toast.LENGTH_LONG) {
			nToast.duration = 2500;
		} else {
			nToast.duration = 1500;
		}
		nToast.setText(text);
		return nToast;
	}

	/**
	 * 设置显示内容
	 * 
	 * @param text
	 */
	public void setText(CharSequence text) {
		if (toastView != null) {
			messageView.setText(text);
		} else {
			throw new RuntimeException(
					"This Toast was not created with com.yiguo.toast.Toast.makeText()");
		}

	}

	/**
	 * 设置居中
	 */
	public void centerContent() {
		if (container != null) {
			container.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * 展示EToast
	 */
	public void show() {
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeIn.setDuration(600);
		fadeOut.setDuration(600);

		// The fade-out clears animating as soon as it starts, so a show arriving during the
		// fade-out starts a new fade-in; when it ends the view is hidden unless the Activity is
		// gone or finishing.
		fadeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animating = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (activityRef.get() == null
						|| activityRef.get().isFinishing()) {
					// 如果已经finish了，就什么都不执行。
				} else {
					messageView.setVisibility(View.GONE);
				}
			}
		});

		// If a fade-in is already under way, the earlier pending hide is cancelled and rescheduled
		// so the message stays for a full duration from this call.
		if (!animating) {
			messageView.startAnimation(fadeIn);
			animating = true;
		} else {
			messageView.removeCallbacks(pendingHide);
			messageView.postDelayed(hideRunnable, duration);
		}

		messageView.setVisibility(View.VISIBLE);
		messageView.postDelayed(hideRunnable, duration);
		pendingHide = hideRunnable;
	}

	public static Runnable pendingHide;
	public WeakReference<Activity> activityRef;

	public Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			if (activityRef.get() != null && activityRef.get().hasWindowFocus()) {
				messageView.startAnimation(fadeOut);
			} else if (activityRef.get() != null && !activityRef.get().isFinishing()) {
				// Without window focus the fade-out is skipped and the view is hidden directly
				messageView.setVisibility(View.GONE);
				animating = false;
			}
		}
	};
}
