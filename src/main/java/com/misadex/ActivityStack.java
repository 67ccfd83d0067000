/*
 * Tracks open activities as weak references in push order so the app can finish one activity,
 * every activity of a class, or all of them and exit. A lazily built singleton owns the stack, and
 * push creates the stack on first use. Every finish or remove walk also drops entries whose
 * activity has been collected. exitApp relies on finishAll running before the process ends.
 */
package com.misadex;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ActivityStack {
    public static ActivityStack instance;

    /**
     * Checks for null outside and again inside the class lock, so only the first caller creates
     * the instance and later calls skip the lock.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Weak references let collected activities drop out without the stack keeping them alive; the
     * stack is null until the first push.
     */
    public Stack<WeakReference<Activity>> activities;

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // There is no duplicate check, so pushing the same activity twice stores two entries,
        // which getActivities later collapses.
        activities.add(new WeakReference<>(activity));
    }

    public void exitApp() {
        try {
            finishAll();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry for target along with cleared ones, then finishes target even when it
     * was never on the stack.
     */
    public void finishActivity(Activity target) {
        if (target != null && activities != null) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> swr = iterator.next();
                Activity activity = swr.get();
                if (activity == null) {
                    iterator.remove();
                    continue;
                }
                if (activity == target) {
                    iterator.remove();
                }
            }
            target.finish();
        }
    }

    public void finishActivitiesByClass(Class<?> cls) {
        if (activities != null) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> swr = iterator.next();
                Activity activity = swr.get();
                if (activity == null) {
                    iterator.remove();
                    continue;
                }

                // This is an exact class match, so activities of a subclass of cls stay open;
                // removal goes through the iterator to keep the walk valid.
                if (activity.getClass().equals(cls)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    public void finishAll() {
        if (activities != null) {
            for (WeakReference<Activity> activity : activities) {
                Activity current = activity.get();
                if (current != null) {
                    current.finish();
                }
            }
            // The stack is cleared after the loop because removing entries inside the for-each
            // would make the Vector iterator throw; cleared references go too.
            activities.clear();
        }
    }

    /** Drops target from the stack without finishing it (ActivityTracker, when it is destroyed). */
    public void remove(Activity target) {
        if (target != null && activities != null) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                if (activity == null || activity == target) {
                    iterator.remove();
                }
            }
        }
    }

    /** The live activities of the stack, oldest first. */
    public static List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        Stack<WeakReference<Activity>> stack = getInstance().activities;
        if (stack != null) {
            for (WeakReference<Activity> ref : stack) {
                Activity activity = ref.get();
                // The contains check collapses duplicate pushes of the same activity into one
                // entry.
                if (activity != null && !list.contains(activity)) {
                    list.add(activity);
                }
            }
        }
        return list;
    }

    /** Whether a live activity of exactly this class is on the stack. */
    public static boolean containsActivity(Class<? extends Activity> cls) {
        for (Activity activity : getActivities()) {
            // Classes are compared with ==, so a subclass does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
