/*
 * Static view helpers: detaching a view from its parent, finding the Activity behind a Context,
 * reading animation durations with fallbacks, loading formatted strings, and checking whether an
 * Activity is alive or a Drawable draws nothing. The helpers that take an object accept null and
 * return a fallback result.
 */
package com.misadex;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import androidx.annotation.StringRes;

public class ViewUtils2 {

    /**
     * Returns the same view for chaining. A parent that is not a ViewGroup leaves the view
     * attached.
     */
    public static View removeFromParent(View view) {
        if (view == null) {
            return null;
        }

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /**
     * 从 Context 里查找 Activity
     *
     * @param context context
     */
    public static Activity getActivity(Context context) {
        return findActivity(context, true);
    }

    /**
     * 从 Context 里查找 Activity
     *
     * @param context context
     * @param useCurrentActivity 当目标 Context 中未找到 Activity 时，是否需要返回 {@link ActivityTracker2#getCurrentActivity()}
     */
    public static Activity findActivity(Context context, boolean useCurrentActivity) {
        // Walks down through ContextWrapper base contexts, checking at most 22 of them. If none is
        // an Activity, it falls back to ActivityTracker2's current activity only when
        // useCurrentActivity is true.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        int count = 0;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (count > 20) {
                // Break the infinite loop
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
            count++;
        }

        if (useCurrentActivity) {
            return ActivityTracker2.getInstance().getCurrentActivity();
        } else {
            return null;
        }
    }

    public static long getAnimationDuration(Animation animation, long defaultDuration) {
        if (animation == null) {
            return defaultDuration;
        }

        long duration = animation.getDuration();
        // A negative duration counts as unset and yields defaultDuration.
        return duration >= 0 ? duration : defaultDuration;
    }

    public static long getAnimatorDuration(Animator animator, long defaultDuration) {
        if (animator == null) {
            return defaultDuration;
        }

        long duration;
        if (animator instanceof AnimatorSet) {
            AnimatorSet animatorSet = (AnimatorSet) animator;
            duration = animatorSet.getDuration();
            // An AnimatorSet reports a negative duration when none was set on it, so the longest
            // child stands in: children of 200 and 350 ms give 350. If every child is negative
            // too, the default is returned.
            if (duration < 0) {
                // May be composed of multiple animation instances.
                for (Animator subAnimator : animatorSet.getChildAnimations()) {
                    duration = Math.max(duration, subAnimator.getDuration());
                }
            }
        } else {
            duration = animator.getDuration();
        }

        return duration >= 0 ? duration : defaultDuration;
    }

    /**
     * 如果参数不合法，会抛出异常，因此catch住
     */
    public static String getStringRes(@StringRes int strRes, Object... args) {
        // A zero id returns null, while a failed lookup or format returns an empty string, so
        // callers can tell the two cases apart.
        if (strRes == 0) {
            return null;
        }

        try {
            return ActivityTracker2.getApplication().getResources().getString(strRes, args);
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * 判断 Activity 是否存活（没有finish，或者API 17 的情况下没有 destroy）
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= 17) {
                return !activity.isFinishing() && !activity.isDestroyed();
            } else {
                return !activity.isFinishing();
            }
        }
    }

    /**
     * 判断 Drawable 是否没有绘制任何内容
     */
    public static boolean isEmptyDrawable(Drawable drawable) {
        // Null or a fully transparent ColorDrawable counts as empty; any other drawable counts as
        // drawing something.
        return drawable == null || drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == Color.TRANSPARENT;
    }
}
