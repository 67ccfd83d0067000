package com.misadex;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Activity helpers: the API 26 orientation fix for translucent screens (see
 * ActivityOrientationHelper), and, per instance, resizing of a full-screen activity's content to
 * the area the soft keyboard leaves visible (adjustResize does not work in full-screen mode).
 * attach() keeps the activity the app is currently working with.
 */
public class ActivityHelper {
    /** Hosts that want to be told about the helper; the helper calls nothing on it yet. */
    public interface Callback {
    }

    /**
     * The shared instance has no content view. resizeToVisibleArea needs an instance built from an
     * Activity; only attach and getAttached apply here.
     */
    public static final ActivityHelper sharedInstance = new ActivityHelper();

    /**
     * Weak, so the helper does not keep a closed activity alive, and getAttached may return null.
     */
    public WeakReference<Activity> attached;
    public View content;
    public int usableHeightPrevious;
    public FrameLayout.LayoutParams contentParams;
    public Callback callback;

    public ActivityHelper() {
    }

    /**
     * Adds the layout listener only when the content frame's first child has FrameLayout params.
     * Otherwise the instance never resizes.
     */
    public ActivityHelper(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        if (frame == null || frame.getChildCount() == 0) return;
        content = frame.getChildAt(0);
        if (!(content.getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        // The listener is never removed, so it lives as long as the content view.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeToVisibleArea();
            }
        });
    }

    public static ActivityHelper getInstance() {
        return sharedInstance;
    }

    public void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    public Activity getAttached() {
        return attached == null ? null : attached.get();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void resizeToVisibleArea() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // An unchanged visible height skips the relayout, so the layout pass this triggers does
        // not resize again.
        if (usableHeight == usableHeightPrevious) return;
        int fullHeight = content.getRootView().getHeight();
        // Example: root 2000 and visible 1200 give a keyboard of 800, which is more than 500, so
        // the content becomes 1200. Visible 1900 gives 100, so the content stays 2000.
        int keyboard = fullHeight - usableHeight;
        // More than a quarter of the screen hidden is the keyboard; otherwise use the full height.
        contentParams.height = keyboard > fullHeight / 4 ? fullHeight - keyboard : fullHeight;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }

    /**
     * init, fixOrientation and setupWindow all do the same thing. Call them before super.onCreate.
     */
    public static void init(Activity activity) {
        ActivityOrientationHelper.beforeCreate(activity);
    }

    public static void fixOrientation(Activity activity) {
        ActivityOrientationHelper.beforeCreate(activity);
    }

    public static void setupWindow(Activity activity) {
        ActivityOrientationHelper.beforeCreate(activity);
    }

    /**
     * Both methods answer whether orientation requests must be skipped for this activity.
     */
    public static boolean isOrientationLocked(Activity activity) {
        return ActivityOrientationHelper.shouldSkipOrientation(activity);
    }

    public static boolean shouldBlockOrientation(Activity activity) {
        return ActivityOrientationHelper.shouldSkipOrientation(activity);
    }
}
