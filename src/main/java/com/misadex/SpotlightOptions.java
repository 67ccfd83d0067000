/*
 * Settings for a spotlight effect around a target view: hole radius, dim ratio, enter and exit
 * durations, whether it can be cancelled and whether the target is a window root. Setters return
 * this for chaining. The duration and dim ratio getters replace negative values with defaults.
 */
package com.misadex;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class SpotlightOptions {

    /**
     * Evaluates to 10f; getRadius returns it with no fallback.
     */
    public float radius = 1000 * 0.01f;
    /**
     * Evaluates to 0.125f, which getDimRatio also uses as its fallback.
     */
    public float dimRatio = 1000 * 0.125f / 1000;
    public long enterDuration = 500;
    public long exitDuration = 500;
    /**
     * Held weakly so these options do not keep the view alive; getTargetView returns null once the
     * view is collected or cleared.
     */
    public WeakReference<View> targetView;
    public boolean cancelable = true;
    public boolean isRoot = true;

    public long getEnterDuration() {
        // Only negative values are replaced: -1 gives 500, while 0 is kept.
        return enterDuration < 0 ? 500L : enterDuration;
    }

    public long getExitDuration() {
        return exitDuration < 0 ? 500L : exitDuration;
    }

    public float getDimRatio() {
        return dimRatio < 0 ? 1000 * 0.125f / 1000 : dimRatio;
    }

    public float getRadius() {
        return radius;
    }

    public View getTargetView() {
        return targetView == null ? null : targetView.get();
    }

    public boolean hasTarget() {
        return getTargetView() != null;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isRootView() {
        return isRoot;
    }

    public SpotlightOptions setEnterDuration(long enterDuration) {
        this.enterDuration = enterDuration;
        return this;
    }

    public SpotlightOptions setExitDuration(long exitDuration) {
        this.exitDuration = exitDuration;
        return this;
    }

    public SpotlightOptions setTargetView(View targetView) {
        this.targetView = new WeakReference<>(targetView);
        boolean isRoot = false;
        if (targetView != null) {
            // The target counts as root when it is the window's content view or the decor view itself
            ViewParent parent = targetView.getParent();
            isRoot = parent != null && TextUtils.equals(parent.getClass().getName(), "com.android.internal.policy.DecorView");
            if (!isRoot) {
                isRoot = targetView.getId() == android.R.id.content;
            }
            if (!isRoot) {
                isRoot = TextUtils.equals(targetView.getClass().getName(), "com.android.internal.policy.DecorView");
            }
        }
        // Overwrites any earlier setRootView value, and a null target sets it to false; call
        // setRootView afterwards to force a value.
        setRootView(isRoot);
        return this;
    }

    public SpotlightOptions setRootView(boolean root) {
        isRoot = root;
        return this;
    }

    public final void clearTarget() {
        if (targetView != null) {
            targetView.clear();
        }
        // isRoot keeps its last value after clearing.
        targetView = null;
    }
}
