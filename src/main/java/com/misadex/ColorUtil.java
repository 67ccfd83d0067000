/*
 * Static helpers look up colors, drawables and strings by resource id and return a fallback
 * instead of throwing when the id is -1, no context is set, or the resource is missing. There are
 * two parallel sets: getColorOrDefault and getString6 resolve through AppEnv.appContext, while the
 * ...Res methods and getDrawableWithBounds use ApplicationBase.instance, so results can differ
 * when only one of the two is set. hideKeyboard closes the soft keyboard for an edit text.
 */
package com.misadex;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.control.init.ApplicationBase;

public class ColorUtil extends TimeFormatter {
    /**
     * The fallback -1 is 0xFFFFFFFF, which is opaque white, so callers cannot tell a missing color
     * from white.
     */
    public static int getColor3(int resId) {
        return getColorOrDefault(resId, -1);
    }

    public static int getColorOrDefault(int resId, int defaultColor) {
        if (resId == -1) {
            return defaultColor;
        }
        // This resolves through AppEnv.appContext, while the ...Res variants below use
        // ApplicationBase.instance, so results can differ when only one of them is set.
        if (AppEnv.appContext != null) {
            try {
                return AppEnv.appContext.getResources().getColor(resId);
            } catch (Resources.NotFoundException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    public static Drawable getDrawable3(int resId) {
        return getDrawableWithBounds(resId, false);
    }

    /**
     * With withBounds true, the bounds are set to the drawable's minimum width and height, so it
     * can be drawn without a further setBounds call.
     */
    public static Drawable getDrawableWithBounds(int resId, boolean withBounds) {
        Drawable drawable;
        if (resId == -1) {
            return null;
        }
        if (ApplicationBase.instance != null) {
            try {
                drawable = ApplicationBase.instance.getResources().getDrawable(resId);
            } catch (OutOfMemoryError e) {
                // Free memory and try loading once more
                System.gc();
                // The retry catches only NotFoundException, so a second OutOfMemoryError is passed
                // up to the caller.
                try {
                    drawable = ApplicationBase.instance.getResources().getDrawable(resId);
                } catch (Resources.NotFoundException e2) {
                    return null;
                }
            } catch (Exception e) {
                // Any other failure on the first load gives null.
                drawable = null;
            }
            if (drawable != null && withBounds) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            return drawable;
        }
        return null;
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager inputMethodManager;
        // 2 is SOFT_INPUT_STATE_HIDDEN, so the hide call is skipped for windows already set to
        // keep the keyboard hidden; the hide flag 2 is HIDE_NOT_ALWAYS. editText must be non-null
        // once the other checks pass.
        if (activity != null && activity.getWindow().getAttributes().softInputMode != 2 && (inputMethodManager = (InputMethodManager) activity.getSystemService("input_method")) != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 2);
        }
    }

    public static int getColorRes(int resId) {
        return getColorResOrDefault(resId, -1);
    }

    public static int getColorResOrDefault(int resId, int defaultColor) {
        if (resId == -1) {
            return defaultColor;
        }
        if (ApplicationBase.instance != null) {
            try {
                return ApplicationBase.instance.getResources().getColor(resId);
            } catch (Resources.NotFoundException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    /**
     * Unlike getDrawableWithBounds, only NotFoundException is caught here, and no bounds are set.
     */
    public static Drawable getDrawableRes(int resId) {
        if (resId == -1) {
            return null;
        }
        if (ApplicationBase.instance != null) {
            try {
                return ApplicationBase.instance.getResources().getDrawable(resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return null;
    }

    public static String getStringRes(int resId) {
        if (resId == -1) {
            return "";
        }
        if (ApplicationBase.instance != null) {
            try {
                return ApplicationBase.instance.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                return "";
            }
        }
        return "";
    }

    public static String getString6(int resId) {
        if (resId == -1) {
            return "";
        }
        if (AppEnv.appContext != null) {
            try {
                return AppEnv.appContext.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * When the lookup fails, the format string is "" and the result is "" whatever the args.
     */
    public static String getFormattedStringRes(int resId, Object... args) {
        return String.format(getStringRes(resId), args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return String.format(getString6(resId), args);
    }
}
