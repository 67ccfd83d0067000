/*
 * Schedules an ad click-count calculation by posting a ClickPostTask to the slot view, so it runs
 * later on that view's UI thread.
 */
package com.misadex;

import android.view.View;

public abstract class ClickTimesCalculator {

    public static void postClickCalculation(View slot, AdModel config, ClickInfo action, final String tag) {
        try {
            ClickTimesHelper calculator = new ClickTimesHelper(action);
            // Nothing is posted when the slot or the config is null.
            if (slot != null && config != null) {
                ClickPostTask task = new ClickPostTask(slot, config, calculator);
                slot.post(task);
            }

        } catch (Throwable th) {
            // Any Throwable is logged under the caller's tag and swallowed, so the caller never
            // sees a failure.
            LogUtil2.error(tag, "calculateClickTimes error: " + th.getMessage());
        }
    }
}
