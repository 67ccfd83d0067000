/*
 * Static resource lookups through ApplicationBase.instance. Colors, strings and drawables fall
 * back to a default, an empty string or null when the id is -1, the application is not yet set, or
 * the resource is missing. Two helpers measure text height from a Paint to center it vertically in
 * a View.
 */
package com.misadex;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.obdario.control.init.ApplicationBase;

public class ResUtil extends StreamUtils {
    public static Bitmap getBitmap(int resId) {
        return BitmapUtils.drawableToBitmap(getDrawable2(resId));
    }

    public static int getColor2(int resId) {
        // Here -1 both marks a missing id and is the default returned; as an ARGB int it is opaque
        // white, so a miss looks the same as a white resource.
        return getColorOrDefault(resId, -1);
    }

    public static int getColorOrDefault(int resId, int defaultValue) {
        if (resId == -1) {
            return defaultValue;
        }
        Application application = ApplicationBase.instance;
        if (application != null) {
            try {
                return application.getResources().getColor(resId);
            } catch (Resources.NotFoundException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String getString(int resId) {
        return getString5(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable2(resId);
    }

    public static Drawable getDrawable2(int resId) {
        return getDrawableWithBounds(resId, false);
    }

    public static Drawable getDrawableWithBounds(int resId, boolean setBounds) {
        Drawable drawable;
        if (resId == -1) {
            return null;
        }
        Application application = ApplicationBase.instance;
        if (application == null) {
            return null;
        }
        try {
            drawable = application.getResources().getDrawable(resId);
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
                drawable = ApplicationBase.instance.getResources().getDrawable(resId);
            } catch (Resources.NotFoundException e2) {
                return null;
            }
        } catch (Exception e3) {
            drawable = null;
        }
        // Bounds are set to the drawable's minimum size only when the caller asks for it.
        if (drawable != null && setBounds) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    public static String getString5(int resId) {
        if (resId == -1) {
            return "";
        }
        Application application = ApplicationBase.instance;
        if (application != null) {
            try {
                return application.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                return "";
            }
        }
        return "";
    }

    public static String getFormattedString(int resId, Object... args) {
        // A missing string formats as "", so the result is "" whatever the args.
        return String.format(getString5(resId), args);
    }

    public static float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0.0f;
        }
        // Paint.ascent is negative, so the sum is descent minus the ascent's magnitude; for
        // example, ascent -30 and descent 8 give -22.
        return paint.ascent() + paint.descent();
    }

    public static float getCenteredTextY(View view, Paint paint) {
        if (view != null && paint != null) {
            // Worked example: height 100 and font height -22 give 50 + 11 = 61 as the baseline.
            // The half height uses integer division, so a height of 101 also gives 50.
            return (view.getHeight() / 2) - (getFontHeight(paint) / 2.0f);
        }
        return 0.0f;
    }
}
