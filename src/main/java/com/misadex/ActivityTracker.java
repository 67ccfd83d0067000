/*
 * Records the app's activity lifecycle in one process-wide tracker: a list of live activity class
 * names, a weak reference to the most recently resumed activity, and a count of started
 * activities. Creation and destruction also push and remove the activity on ActivityStack.
 * Start/stop counting becomes foreground transitions, which go to the single optional
 * ActivityListener along with pause, resume and destroy events.
 */
package com.misadex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;
    //上一个Activity弱引用
    public WeakReference<Activity> currentActivity;
    /**
     * Simple class names of created, not yet destroyed activities in creation order; two live
     * instances of one class give two equal entries.
     */
    public ArrayList<String> activityNames = new ArrayList<>();
    public ActivityListener listener;
    /**
     * Number of activities between onStart and onStop; onActivityStarted raises it and
     * onActivityStopped lowers it.
     */
    public int startedCount = 0;
    public static boolean isPaused = false;
    public static boolean isStopped = false;
    public static boolean isDestroyed = false;
    public static boolean isStarted = false;

    /**
     * Creates the tracker on first call; the second null check inside the class lock stops a
     * thread that waited for the lock from replacing an instance another thread has just made.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public ArrayList<String> getActivityNames() {
        return activityNames;
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    // true while no activity is in the started state
    /** The current (top) activity, under the names some callers use. */
    public WeakReference<Activity> getTopActivityRef() {
        return getCurrentActivity();
    }

    public WeakReference<Activity> getCurrentActivityRef() {
        return getCurrentActivity();
    }

    /** No activity started: isForeground's test ("true while no activity is in the started state"). */
    public boolean isInBackground() {
        // Delegates to isForeground, so both methods return the same value for any startedCount.
        return isForeground();
    }

    public boolean isForeground() {
        return startedCount == 0;
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activityNames.add(activity.getClass().getSimpleName());
        ActivityStack.getInstance().push(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Matches by class name, not instance, and removes the last equal entry: with [Main,
        // Detail, Detail], destroying either Detail leaves [Main, Detail].
        int index = activityNames.lastIndexOf(activity.getClass().getSimpleName());
        if (index >= 0) {
            activityNames.remove(index);
        }
        ActivityStack.getInstance().remove(activity);
        if (listener != null) {
            listener.onDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (listener != null) {
            listener.onPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        //设置上一个Activity
        if (activity != null) {
            AppLog.debug("curActivity==\n" + activity.getComponentName());
        }
        // Replaced on every resume and not cleared on destroy; being weak, get() can return null
        // once the activity is collected, so callers must check it.
        currentActivity = new WeakReference<>(activity);
        isPaused = false;
        isStopped = false;
        isDestroyed = false;
        if (listener != null) {
            listener.onResumed(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Foreground is reported before counting, only on the 0 to 1 step: A starts (0 to 1,
        // onForeground(true)), then B starts before A stops (1 to 2, no call), so switching
        // activities sends no extra transition.
        if (startedCount <= 0) {
            if (listener != null) {
                listener.onForeground(true);
            }
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Counting down first means only the last stop reports background: with A and B started,
        // stopping A gives 1 and no call, stopping B gives 0 and onForeground(false).
        startedCount--;
        if (startedCount <= 0) {
            if (listener != null) {
                listener.onForeground(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    public interface ActivityListener {
        void onPaused(Activity activity);

        void onForeground(boolean isForeground);

        void onResumed(Activity activity);

        void onDestroyed(Activity activity);
    }
}
