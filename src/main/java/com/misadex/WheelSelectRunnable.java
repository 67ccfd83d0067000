/*
 * The current index is read when run executes, not at construction, so a queued instance reports
 * whatever item is selected at that later time.
 */
package com.misadex;

import com.bigkoo.pickerview.lib.WheelView;

/**
 * 把WheelView当前选中项通知给它的选中监听。
 */
public final class WheelSelectRunnable implements Runnable {
    public final WheelView wheelView;

    @Override
    public final void run() {
        this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getCurrentItem());
    }

    public WheelSelectRunnable(WheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }
}
