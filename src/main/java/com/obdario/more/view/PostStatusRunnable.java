/*
 * Runs on the UI thread with one calendar query result and queues an UpdateCheckedRunnable on the
 * activity's RecyclerView, skipping this when the list view is not set up.
 */
package com.obdario.more.view;

/**
 * 通过 RecyclerView 投递日历查询结果的更新。
 */
public class PostStatusRunnable implements Runnable {
    final CalendarStatusCallback callback;
    final boolean hasEvent;

    public PostStatusRunnable(CalendarStatusCallback callback, boolean hasEvent) {
        this.callback = callback;
        this.hasEvent = hasEvent;
    }

    @Override
    public void run() {
        // A null RecyclerView means initView has not run, so the result is dropped.
        if (CommonSettingActivity.getRecyclerView(callback.activity) != null) {
            CommonSettingActivity.getRecyclerView(callback.activity).post(new UpdateCheckedRunnable(this));
        }
    }
}
