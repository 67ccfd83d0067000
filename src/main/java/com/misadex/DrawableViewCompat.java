/*
 * Static helpers that branch on Build.VERSION.SDK_INT, delegating to ApiLevelHelper on newer
 * Android versions and using older fallbacks or doing nothing below each threshold. The ripple
 * helpers work as a pair: the drawable type createRippleDrawable returns on a given version is the
 * type setRippleColor casts to on that same version.
 */
package com.misadex;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableViewCompat {

    public static Drawable createRippleDrawable(ColorStateList rippleColorStateList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ApiLevelHelper.createRippleDrawable(rippleColorStateList);
        } else {
            // Below Lollipop a CompatDrawable takes the place of a RippleDrawable.
            return new CompatDrawable(rippleColorStateList);
        }
    }

    public static boolean isLaidOut(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return ApiLevelHelper.isLaidOut(view);
        }

        // Below Honeycomb a view is always reported as not laid out.
        return false;
    }

    public static boolean isParentValid(ViewParent parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return ApiLevelHelper.isParentValid(parent);
        }
        // Below Ice Cream Sandwich every parent is reported as invalid.
        return false;
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ApiLevelHelper.setBackground(view, drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //当系统大于等于 5.0 的时候,我们通过官方提供 DrawableCompat的API来设置热点区域。
            int padding = (right - left) / 8;
            // The inset is an eighth of the width and is applied on all four sides; for left 0,
            // top 0, right 80, bottom 40 the padding is 10 and the hotspot becomes 10, 10, 70, 30.
            DrawableCompat.setHotspotBounds(drawable, left + padding, top + padding, right - padding, bottom - padding);
        } else {
            // 当系统版本小于 5.0 的时候,我们 设置Drawable 的矩形边界
            drawable.setBounds(left, top, right, bottom);
        }
    }

    public static void setClipOutlineProvider(View view, CheckBoxDrawable viewOutlineProvider) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ApiLevelHelper.setClipOutlineProvider(view,viewOutlineProvider);
        }
    }

    /**
     * The drawable must come from createRippleDrawable on the same device; any other type throws
     * ClassCastException at the cast.
     */
    public static void setRippleColor(@NonNull Drawable drawable, ColorStateList rippleColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((RippleDrawable) drawable).setColor(rippleColor);
        } else {
            ((CompatDrawable) drawable).setColorStateList(rippleColor);
        }
    }

    public static void setTextAlignment(TextView view, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ApiLevelHelper.setTextAlignment(view,layoutDirection);
        }
    }
}
