/*
 * Lets an outside listener hear each scroll-position change of this ScrollView. The callback comes
 * from setScrollChangeCallback or from writing the public field. onScrollChanged calls it after
 * the ScrollView's own handling, passing the new and old left and top offsets.
 */
package com.obdario.view.custom.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells a ScrollChangeCallback each change of its scroll position. */
public class MyScrollViewForPath extends ScrollView {

    public interface ScrollChangeCallback {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollChangeCallback scrollChangeCallback;

    public MyScrollViewForPath(Context context) {
        super(context);
    }

    public MyScrollViewForPath(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeCallback(ScrollChangeCallback callback) {
        scrollChangeCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback may be unset; the scroll is then handled only by ScrollView itself.
        if (scrollChangeCallback != null) {
            scrollChangeCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
