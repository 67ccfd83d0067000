package com.obdario.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.obdario.R;
import com.obdario.control.tools.AppLogs;

/**
 * A view flipper that stops flipping while the window is not visible
 * or the screen is off.
 */
public class CustomViewFlipper extends ViewAnimator {

    /**
     * Milliseconds between flips; the default of 3000 is also used when the XML attribute is
     * missing.
     */
    public int          flipInterval = 3000;

    /**
     * If true, start flipping as soon as this view is attached to the window
     */
    public boolean autoStart = false;

    public boolean flipping    = false;
    public boolean started = false;

    /**
     * True if the window is currently visible. Used to skip flipping if View not
     * currently visible to user.
     */
    public boolean windowVisible = false;

    /**
     * True if user is present and interacting with device. Used to skip
     * flipping when user not around.
     */
    public boolean screenOn      = true;

    /**
     * Screen off stops flipping. Flipping resumes only on user present after unlock, not on screen
     * on, so nothing moves on the lock screen.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            AppLogs.e("CustomViewFlipper", "action==" + action);

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
                refreshFlipping();
            }else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                screenOn = true;
                updateFlipping(false);
            }
        }
    };

    public CustomViewFlipper(Context context) {
        super(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a        = context.obtainStyledAttributes(attrs, R.styleable.CustomViewFlipper);
        // Styleable indexes 1 and 0 are assumed to be the interval and autoStart entries of
        // CustomViewFlipper.
        flipInterval        = a.getInt(1, 3000);
        autoStart           = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Marks the flipper as started and flips once the window is visible
     */
    public void startFlipping() {
        started = true;
        refreshFlipping();
    }

    /**
     * Internal method to start or stop dispatching flip event.
     */
    public final void refreshFlipping() {
        updateFlipping(true);
    }
    public final void updateFlipping(boolean toStart) {
        // Flips only while all three hold; flipping mirrors the last state, so a repeated call
        // with no change posts nothing and no second runnable ever stacks.
        final boolean isFlipping = windowVisible && started && screenOn;
        if (isFlipping != flipping) {
            if (isFlipping) {
                // The first flip waits a full interval instead of showing the next child at once.
                postDelayed(flipRunnable, flipInterval);
            } else {
                removeCallbacks(flipRunnable);
            }
            flipping = isFlipping;
        }
    }
    public final Runnable flipRunnable = new Runnable() {
        public void run() {
            // Checked again because a run can already be queued when flipping turns false;
            // removeCallbacks normally cancels it, and this check stops a run that still gets
            // through.
            if (flipping) {
                showNext();
                postDelayed(flipRunnable, flipInterval);
            }
        }
    };

    /**
     * How long to wait before flipping to the next view
     *
     * @param milliseconds
     *            time in milliseconds
     */
    public void setFlipInterval(int milliseconds) {
        // A new interval takes effect after the flip already posted, not at once.
        flipInterval = milliseconds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return ViewFlipper.class.getName();
    }

    /**
     * Whether to start flipping when attached to the window
     * @param autoStart
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listen for broadcasts related to user-presence
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Each attach registers once and each detach unregisters once; the pair must stay balanced
        // or unregister throws.
        getContext().registerReceiver(screenReceiver, filter);

        // Ok, now see if we need to start the flipper
        if (autoStart) {
            startFlipping();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before refreshing so the posted flip is removed and no callback outlives the
        // window.
        windowVisible = false;
        // Unregister for user-presence broadcasts
        getContext().unregisterReceiver(screenReceiver);
        refreshFlipping();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == View.VISIBLE;
        updateFlipping(false);
    }
}
