/*
 * Keeps one singleton whose observer list drives a repeating Handler task: registering an observer
 * starts the task if none is tracked, and removing the last one cancels it. The task rereads the
 * refresh interval from preferences when created, then each run notifies a copy of the observer
 * list and re-posts itself.
 */
package com.misadex;

import android.os.Handler;

import com.rensavio.im.common.RensaVioIMManager;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one main-thread timer while observers are registered that repeatedly notifies them with
 * 0.
 */
public class TimeCheckManager {

    /**
     * Default delay in milliseconds; each new TimeCheckTask overwrites it from the stored setting
     * before it is first posted.
     */
    public int intervalMs = 6000;
    public Handler handler;
    public List<Observer<Integer>> observers = new ArrayList<>(1);
    public List<TimeCheckTask> timeCheckTasks = new ArrayList<>();

    public static class InstanceHolder {
        public static final TimeCheckManager instance = new TimeCheckManager();
    }

    public static TimeCheckManager getInstance() {
        return TimeCheckManager.InstanceHolder.instance;
    }

    public TimeCheckManager() {
        // Bound to the main looper, so every run and observer callback happens on the main thread.
        handler = new Handler(RensaVioIMManager.getAppContext().getMainLooper());
    }

    public class TimeCheckTask implements Runnable {

        public TimeCheckTask() {
            String s = PreferenceHelper.getInstance().getString2("im_KEY_TALK_REFRESH_TIME", "6");
            AppLog.debugTag("AVChatTimeCheckObserver", "notify api 调用 time: " + s);
            // The stored value is in seconds, e.g. "6" gives 6000 ms; a non-numeric value makes
            // parseInt throw.
            intervalMs = Integer.parseInt(s) * 1000;
        }

        @Override
        public void run() {
            AppLog.debugTag("AVChatTimeCheckObserver", "notify api 调用 ");
            notifyObservers(observers, 0);
            // Re-posting this same instance keeps the timer going until removeCallbacks cancels
            // it.
            handler.postDelayed(this, intervalMs);
        }
    }

    public final void startTimeCheck() {
        if (!timeCheckTasks.isEmpty()) {
            return;
        }
        final TimeCheckTask checkTask = new TimeCheckTask();
        // Tracked so removeAllTimeChecks can cancel it; only one repeating task runs at a time.
        timeCheckTasks.add(checkTask);
        handler.postDelayed(checkTask, intervalMs);
    }

    public final <T> void notifyObservers(List<Observer<T>> observers, T message) {
        if (observers == null || observers.isEmpty()) {
            return;
        }

        // Iterating over a copy lets an observer register or unregister during onEvent without a
        // ConcurrentModificationException.
        List<Observer<T>> observerLo = new ArrayList<>(observers.size());
        observerLo.addAll(observers);

        for (Observer<T> observer : observerLo) {
            observer.onEvent(message);
        }
    }

    public void observeTimeCheckNotification(Observer<Integer> observer, boolean register) {
        AppLog.debugTag("AVChatTimeCheckObserver", "observeTimeCheckNotification->" + observer + "#" + register);
        updateObserverList(observers, observer, register);
        if (register) {
            startTimeCheck();
        } else {
            // Tasks are cancelled only once no observers remain registered.
            if (observers.isEmpty()) {
                removeAllTimeChecks();
            }
        }
    }

    public final <T> void updateObserverList(List<Observer<T>> observers, Observer<T> observer,
        boolean register) {
        if (observers == null || observer == null) {
            return;
        }

        if (register) {
            // There is no duplicate check: an observer added twice is notified twice and must be
            // removed twice, since remove drops one occurrence.
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public final void removeAllTimeChecks() {
        AppLog.debugTag("AVChatTimeCheckObserver", "remove all timecheck");
        if (ObjectUtils.isNotEmpty(timeCheckTasks)) {
            for (TimeCheckTask task : timeCheckTasks) {
                handler.removeCallbacks(task);
            }
        }
        // Clearing the list lets the next startTimeCheck create and post a fresh task.
        timeCheckTasks.clear();
    }
}
