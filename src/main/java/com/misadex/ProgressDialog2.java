package com.misadex;

import android.content.Context;

import com.obdario.common.dialog.ProgressDialog;
import com.obdario.common.view.CircleProgress;

/**
 * The ring progress dialog under the names the share and poster dialogs call. A positive step
 * interval makes the ring advance by itself; with 0 the caller sets the value.
 */
public class ProgressDialog2 extends ProgressDialog {

    public ProgressDialog2(Context context) {
        super(context);
    }

    /**
     * Both getters return the same ring view.
     */
    public CircleProgress getProgressBar() {
        return getCircleProgress();
    }

    public CircleProgress getProgressView() {
        return getCircleProgress();
    }

    /**
     * These three are the same call under the names callers use. The interval is the ring's step
     * interval, not a delay before showing.
     */
    public void showDelayed(long interval) {
        showTimed(interval);
    }

    public void showWithTimer(long interval) {
        showTimed(interval);
    }

    public void showProgress(long interval) {
        showTimed(interval);
    }

    /**
     * The step interval of the running timer, 0 when the value is set by hand.
     */
    public long getDelay() {
        return getDuration();
    }
}
