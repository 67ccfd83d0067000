/*
 * All subscriptions share one copy-on-write list kept sorted by descending priority. The
 * synchronized register and unregister change that list, and post reads it without a lock. post
 * walks the list once per event and, for each match, either calls invoke directly or hands it to
 * the main-thread Handler or the cached pool. invoke checks the list again before calling, so a
 * queued delivery whose subscriber has left is dropped. getDefault and its aliases share one
 * lazily created instance.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event bus. register(subscriber) finds its public one-argument methods marked
 * {@link EventSubscriber}; post(event) calls each one whose argument type accepts the event, in
 * order of priority, on the thread its threadMode asks for (MAIN: the main thread; BACKGROUND: a
 * background thread; ASYNC: always a new task; POSTING: the posting thread).
 */
public class EventBus {

    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile EventBus defaultInstance;

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;
        final int priority;

        Subscription(Object subscriber, Method method, EventSubscriber annotation) {
            this.subscriber = subscriber;
            this.method = method;
            // Index 0 is valid because register builds a Subscription only for methods with
            // exactly one parameter. post matches events against this type with isInstance, so
            // subclasses are delivered too.
            this.eventType = method.getParameterTypes()[0];
            this.threadMode = annotation.threadMode();
            this.priority = annotation.priority();
        }
    }

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs ASYNC deliveries, and BACKGROUND deliveries posted from the main thread, on new or
     * reused idle threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                // The second check stops two threads that both saw null from each creating a bus.
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    /** Short names kept by some callers (UserinfoBottomView3, UserinfoTitleView): c() = getDefault(). */
    public static EventBus c() {
        return getDefault();
    }

    /** o(subscriber) = register(subscriber). */
    public void o(Object subscriber) {
        register(subscriber);
    }

    /** q(subscriber) = unregister(subscriber). */
    public void q(Object subscriber) {
        unregister(subscriber);
    }

    public synchronized void register(Object subscriber) {
        // Registration is by identity (==) through isRegistered, so a second register of the same
        // object adds nothing. An object with no annotated one-argument method is never stored.
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        List<Subscription> found = new ArrayList<>();
        // getMethods sees only public methods, inherited ones included, so a non-public annotated
        // method is never subscribed.
        for (Method method : subscriber.getClass().getMethods()) {
            EventSubscriber annotation = method.getAnnotation(EventSubscriber.class);
            if (annotation != null && method.getParameterTypes().length == 1) {
                found.add(new Subscription(subscriber, method, annotation));
            }
        }
        if (found.isEmpty()) {
            return;
        }
        for (Subscription f : found) {
            int index = 0;
            // The new entry goes after every entry of equal or higher priority, so higher
            // priorities run first and equal ones keep registration order. For example, with
            // priorities [5,0,0] a new 0 lands at index 3 and a new 3 at index 1.
            while (index < subscriptions.size() && subscriptions.get(index).priority >= f.priority) {
                index++;
            }
            subscriptions.add(index, f);
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Removing during this loop is allowed because the iterator walks a snapshot of the
        // copy-on-write list.
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        // Read once per post; it decides the inline-or-queue branch for every matching subscriber.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        // Iterates a snapshot, so subscribers registered or removed during this post do not change
        // which ones it visits.
        for (final Subscription s : subscriptions) {
            if (!s.eventType.isInstance(event)) {
                continue;
            }
            switch (s.threadMode) {
                case MAIN:
                    // Already on the main thread, so the call runs inline and finishes before post
                    // returns.
                    if (onMain) {
                        invoke(s, event);
                    } else {
                        mainHandler.post(() -> invoke(s, event));
                    }
                    break;
                // Always queued, even from the main thread, so it runs after post returns, in the
                // order the Handler received it.
                case MAIN_ORDERED:
                    mainHandler.post(() -> invoke(s, event));
                    break;
                case BACKGROUND:
                    // From the main thread the call moves to the pool; from any other thread it
                    // runs inline on that thread.
                    if (onMain) {
                        executor.execute(() -> invoke(s, event));
                    } else {
                        invoke(s, event);
                    }
                    break;
                case ASYNC:
                    executor.execute(() -> invoke(s, event));
                    break;
                // POSTING, and any mode not listed above, runs inline on the posting thread.
                default:
                    invoke(s, event);
            }
        }
    }

    public void sendEvent(EventMessage<?> eventMessage) {
        post(eventMessage);
    }

    private void invoke(Subscription s, Object event) {
        if (!subscriptions.contains(s)) {
            return; // unregistered before a queued delivery ran
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            // The subscriber's own RuntimeException is rethrown unchanged, and any other cause is
            // wrapped. With inline modes the exception leaves post and skips the remaining
            // subscribers.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
