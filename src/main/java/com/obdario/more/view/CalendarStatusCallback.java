/*
 * Receives the result of an asynchronous calendar-event query for one settings item and hands it
 * to the activity's UI thread through PostStatusRunnable.
 */
package com.obdario.more.view;

import com.obdario.common.model.bean.ConfigData;
import com.misadex.CalendarReminderUtils;

/**
 * 日历事件查询回调，查询结果在 UI 线程中更新对应设置项。
 */
public class CalendarStatusCallback implements CalendarReminderUtils.QueryCallback {

    final CommonSettingActivity activity;
    final ConfigData data;

    public CalendarStatusCallback(CommonSettingActivity activity, ConfigData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onResult(boolean hasEvent) {
        // onResult may arrive off the UI thread, so only the runnable touches the item and
        // adapter.
        activity.runOnUiThread(new PostStatusRunnable(this, hasEvent));
    }
}
