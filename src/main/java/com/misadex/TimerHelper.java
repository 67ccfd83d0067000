/*
 * Ticks reach the TimerListener on the main thread through an RxJava interval. The handle is
 * static, so every caller shares one timer and cancelTimer is what stops it.
 */
package com.misadex;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Single shared interval timer; starting a timer again disposes the earlier one before storing
 * the new handle.
 */
public class TimerHelper {
    public static Disposable timerDisposable;

    public static void cancelTimer() {
        // Does nothing when no live timer exists; the field is cleared only after a live handle
        // has been disposed.
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public static void startTimer(long delay, final TimerListener listener) {
        cancelTimer();
        // The first tick comes after delay ms and then one every delay ms, and the listener
        // receives the tick count, not elapsed time: with delay 500, onTick(0) comes at 500 ms and
        // onTick(1) at 1000 ms.
        Observable.interval(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored in onSubscribe, before any tick, so cancelTimer can stop this
                        // timer even before it first fires.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (listener != null) {
                            listener.onTick(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface TimerListener {
        void onTick(long milliseconds);
    }
}
