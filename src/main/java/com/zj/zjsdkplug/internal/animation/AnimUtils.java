/*
 * Holds one shared fast-out-slow-in interpolator and an integer lerp: lerpInt(10, 20, 0.25f)
 * rounds 2.5 up to 3, giving 13.
 */
package com.zj.zjsdkplug.internal.animation;

import android.animation.TimeInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class AnimUtils {


    public static TimeInterpolator interpolator = new FastOutSlowInInterpolator();

    public static int lerpInt(int start, int end, float progress) {
        return Math.round(progress * (end - start)) + start;
    }

}
