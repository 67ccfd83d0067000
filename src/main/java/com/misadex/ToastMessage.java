package com.misadex;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A toast drawn inside the activity's window (on notch screens the system toast can sit under the
 * cut-out): a rounded dark label over the content, near the bottom or centred, removed after
 * the short (0) or long (1) toast time.
 */
public class ToastMessage {

    public static final long SHORT_MS = 2000L;
    public static final long LONG_MS = 3500L;

    private final Activity activity;
    private final TextView label;
    private final long durationMs;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    private ToastMessage(Activity activity, String text, int duration) {
        this.activity = activity;
        // Any value but 1 gives the short time. A system LENGTH_SHORT (0) or an unknown 5 both
        // give 2000 ms.
        this.durationMs = duration == 1 ? LONG_MS : SHORT_MS;
        label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(14);
        int pad = DeviceUtils2.dpToPx(activity, 12f);
        // Vertical padding is half the horizontal: 12dp at the sides, 6dp top and bottom. The
        // corner radius reuses the 12dp.
        label.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad);
        label.setBackground(bg);
    }

    /** Null when there is nothing to show or the activity is going away. */
    public static ToastMessage create(Activity activity, String text, int duration) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return null;
        }
        return new ToastMessage(activity, text, duration);
    }

    public void setCenter() {
        gravity = Gravity.CENTER;
    }

    public void show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // Only bottom placement gets the 80dp lift off the screen edge; a centred label has no
        // margin.
        if (gravity != Gravity.CENTER) {
            params.bottomMargin = DeviceUtils2.dpToPx(activity, 80f);
        }
        // Call show once per instance, because the label can have only one parent at a time.
        decor.addView(label, params);
        // The label is removed from decor after durationMs on the main thread; nothing else
        // removes it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(label);
            }
        }, durationMs);
    }
}
