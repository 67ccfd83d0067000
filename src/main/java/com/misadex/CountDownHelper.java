/*
 * Wraps CountDownTimer and forwards each tick and the final finish to one optional listener; with
 * no listener set, both callbacks do nothing.
 */
package com.misadex;

import android.os.CountDownTimer;

public class CountDownHelper extends CountDownTimer {

    public TimeCountListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick3(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Replaces any earlier listener, and passing null silences later callbacks.
     */
    public void setOnTimeCountListener(TimeCountListener l) {
        this.listener = l;
    }

    public interface TimeCountListener {
        void onTick3(long millisUntilFinished);

        void onFinish();
    }
}
