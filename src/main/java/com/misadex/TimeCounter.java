/*
 * Counts down with the platform timer and forwards each tick and the finish to an optional
 * listener; with no listener set, both callbacks do nothing. The cancelled flag is only stored
 * here and never read by the timer.
 */
package com.misadex;

import android.os.CountDownTimer;

public class TimeCounter extends CountDownTimer {
    /**
     * Not set by this class; callers set and read it to track a cancel themselves.
     */
    public boolean cancelled;
    public TimeCountListener listener;
    //millisInFuture:总的倒计时时间,countDownInterval:表示间隔毫秒调用一次onTick()
    public TimeCounter(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onFinish() {
        if (null != listener) listener.onFinish();
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // The platform tick is passed on as onTick2, carrying the remaining milliseconds.
        if (null != listener) listener.onTick2(millisUntilFinished);
    }

    public void setOnTimeCountListener(TimeCountListener listener){
        this.listener = listener;
    }

    public interface TimeCountListener{
        void onFinish();
        void onTick2(long millisUntilFinished);
    }

}
