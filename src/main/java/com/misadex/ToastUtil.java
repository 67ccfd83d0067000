/*
 * Every text toast ends in the five-argument static show, whether it comes from the static helpers
 * or from an instance. That method moves the call to the main thread, cancels the toast held in
 * the shared current field, and builds either a platform toast or a custom view styled by the
 * config. Instances keep their own text, position and icon, and schedule calls of that same show
 * on the shared main-thread handler. So every toast of this class, static or not, replaces the
 * visible one instead of queueing.
 */
package com.misadex;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


/**
 * The app's toasts. Text toasts show at the bottom (show, showToast, showDefault ...), in the
 * centre (showCenter) or at the top (showTop). With a config from setConfig (the server's toast
 * settings, see CommonModuleImpl.initToastConfig) a toast of an enabled position is drawn with the
 * configured background (firstSlot), text colour (secondSlot) and corner radius (thirdSlot, px);
 * firstSlotEnabled is the top, secondSlotEnabled the centre, thirdSlotEnabled the other positions.
 * Toasts asked for off the main thread are shown from it.
 */
public class ToastUtil {

    /**
     * Any position other than POSITION_TOP or POSITION_CENTER is treated as bottom, both for
     * gravity and for choosing thirdSlotEnabled in styled.
     */
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_TOP = 2;

    private static Context appContext;
    private static SlotState config;
    /**
     * The last toast that show displayed, shared by all callers and instances. show and cancel
     * both cancel it.
     */
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setConfig(SlotState slotState) {
        config = slotState;
    }

    private static Context context() {
        if (appContext != null) {
            return appContext;
        }
        return CoreContext.get();
    }

    /** A plain toast of the text (not shown yet). */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context == null ? context() : context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    /** Shows text at the position (POSITION_*), yOffset px from it, with an optional icon (0: none). */
    public static void show(final CharSequence text, final int duration, final int position,
                            final int yOffset, final int iconRes) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Empty text has already been dropped before this point. Off the main thread the whole
        // call is reposted, so the context, config and current checks below always run on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text, duration, position, yOffset, iconRes));
            return;
        }
        Context context = context();
        if (context == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        Toast toast;
        // A custom view is used when the position is styled by the config or an icon is wanted.
        // Otherwise the platform look is kept and the config's colours are ignored.
        if (styled(position) || iconRes != 0) {
            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(buildView(context, text, iconRes));
        } else {
            toast = Toast.makeText(context, text, duration);
        }
        int gravity = position == POSITION_TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                : position == POSITION_CENTER ? Gravity.CENTER
                : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int offset = yOffset;
        // Only a bottom toast with no offset gets the 64 dp lift; at density 1.5 that is (int)(96
        // + 0.5) = 96 px. A non-zero yOffset, or any offset at the top or centre, is used as
        // given.
        if (offset == 0 && position == POSITION_BOTTOM) {
            offset = dp(context, 64);
        }
        toast.setGravity(gravity, 0, offset);
        current = toast;
        toast.show();
    }

    private static boolean styled(int position) {
        SlotState c = config;
        if (c == null) {
            return false;
        }
        // thirdSlot alone never turns styling on; the position's flag must be set, plus a
        // background or text colour. For example, secondSlotEnabled with only secondSlot set gives
        // centre toasts the configured text colour on the default background.
        boolean enabled = position == POSITION_TOP ? c.firstSlotEnabled
                : position == POSITION_CENTER ? c.secondSlotEnabled : c.thirdSlotEnabled;
        return enabled && (c.firstSlot != 0 || c.secondSlot != 0);
    }

    private static LinearLayout buildView(Context context, CharSequence text, int iconRes) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Horizontal padding is twice the vertical one: 24 dp at the sides, 12 dp above and below.
        // Each unset slot (0) falls back to translucent black, 8 dp corners or white text.
        int pad = dp(context, 12);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        SlotState c = config;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(c != null && c.firstSlot != 0 ? c.firstSlot : 0xCC000000);
        bg.setCornerRadius(c != null && c.thirdSlot != 0 ? c.thirdSlot : dp(context, 8));
        layout.setBackground(bg);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(c != null && c.secondSlot != 0 ? c.secondSlot : 0xFFFFFFFF);
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv);
        return layout;
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 12 dp at density 2.625 is
        // 31.5 + 0.5, which gives 32 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, POSITION_BOTTOM, 0, 0);
    }

    /**
     * The context is not used, and any duration except LENGTH_LONG becomes LENGTH_SHORT.
     */
    public static void show(Context context, CharSequence text, int duration) {
        show(text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, POSITION_BOTTOM, 0, 0);
    }

    public static void show2(CharSequence text) {
        show(text);
    }

    public static void showDefault(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showCenter(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, POSITION_CENTER, 0, 0);
    }

    public static void showTop(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, POSITION_TOP, 0, 0);
    }

    /** Text under an icon, in the centre. */
    public static void showWithIcon(Context context, CharSequence text, int iconRes) {
        show(text, Toast.LENGTH_SHORT, POSITION_CENTER, 0, iconRes);
    }

    // ---- a screen's own toast (BaseActivity.GetToast) ----------------------------------------------

    /** The flag it was made with: centred, long or shown, as the screen names it. */
    private final boolean flag;
    private CharSequence text;
    private boolean center;
    private int icon;
    private final java.util.List<Runnable> pending = new java.util.ArrayList<>();

    /**
     * The context is not used. flag sets the initial centring, and it is what isCentered, isLong
     * and isShowToast all return.
     */
    public ToastUtil(Context context, boolean flag) {
        this.flag = flag;
        this.center = flag;
    }

    public ToastUtil(Context context, Boolean flag) {
        this(context, flag != null && flag);
    }

    public boolean isCentered() { return flag; }

    public boolean isLong() { return flag; }

    public boolean isShowToast() { return flag; }

    public void setText(CharSequence text) { this.text = text; }

    public void setCenter(boolean center) { this.center = center; }

    /** A failure toast shows the system's alert icon. */
    public void setFailStyle(boolean fail) { this.icon = fail ? android.R.drawable.ic_dialog_alert : 0; }

    public void setError(boolean error) { setFailStyle(error); }

    public void setShowIcon(boolean show) { this.icon = show ? android.R.drawable.ic_dialog_info : 0; }

    /**
     * When flag is true the toast stays centred whatever custom is.
     */
    public void setCustomStyle(boolean custom) { this.center = custom || flag; }

    /** Shows the text once a second, times times. */
    public void show(final int times) {
        // Clears repeats from an earlier call first. A times value below 1 still shows once; times
        // 3 posts at 0, 1000 and 2000 ms. The position is fixed here, but text and icon are read
        // from the fields when each repeat runs. Each repeat goes through static show, which
        // cancels the previous one.
        cancel();
        final int position = center ? POSITION_CENTER : POSITION_BOTTOM;
        for (int i = 0; i < Math.max(1, times); i++) {
            Runnable r = () -> show(text, Toast.LENGTH_SHORT, position, 0, icon);
            pending.add(r);
            MAIN.postDelayed(r, i * 1000L);
        }
    }

    /**
     * Removes only this instance's pending repeats, but cancels the shared current toast, which
     * may belong to another caller.
     */
    public void cancel() {
        for (Runnable r : pending) {
            MAIN.removeCallbacks(r);
        }
        pending.clear();
        if (current != null) {
            current.cancel();
        }
    }

    /** Puts a drawable (resource id, Drawable or Bitmap) into view; false when icon is none of these. */
    public static boolean setImage(ImageView view, Object icon) {
        // An Integer is used as a drawable resource id. A null view or icon, or any other type,
        // leaves the view untouched.
        if (view == null || icon == null) {
            return false;
        }
        if (icon instanceof Integer) {
            view.setImageResource((Integer) icon);
        } else if (icon instanceof android.graphics.drawable.Drawable) {
            view.setImageDrawable((android.graphics.drawable.Drawable) icon);
        } else if (icon instanceof android.graphics.Bitmap) {
            view.setImageBitmap((android.graphics.Bitmap) icon);
        } else {
            return false;
        }
        return true;
    }
}
