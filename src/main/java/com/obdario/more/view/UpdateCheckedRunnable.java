/*
 * Applies the calendar query result carried by its PostStatusRunnable to the callback's
 * ConfigData, then redraws the list if the activity's adapter exists.
 */
package com.obdario.more.view;

/**
 * 实际操作 ConfigData 和 Adapter。
 */
public class UpdateCheckedRunnable implements Runnable {
    private final PostStatusRunnable parent;

    public UpdateCheckedRunnable(PostStatusRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The item is changed even if the adapter is null; it then shows the new state on the next
        // bind.
        parent.callback.data.setChecked(parent.hasEvent);
        if (CommonSettingActivity.getAdapter(parent.callback.activity) != null) {
            CommonSettingActivity.getAdapter(parent.callback.activity).notifyDataSetChanged();
        }
    }
}
