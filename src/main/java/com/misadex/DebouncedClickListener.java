/*
 * Forwards clicks to onMultiClick, but drops repeat clicks on the same view id that come within
 * 500 ms of the last accepted one; a click on a different view id is always forwarded and restarts
 * the timer.
 */
package com.misadex;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public int lastViewId = -1;
    public long lastClickTime;
    public abstract void onMultiClick(View v);
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        int viewId = v.getId();
        if (lastViewId == viewId) {
            // 过快点击
            if (currentTime - lastClickTime >= 500) {
                lastClickTime = currentTime;
                onMultiClick(v);
            }
        } else {
            lastViewId = viewId;
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
