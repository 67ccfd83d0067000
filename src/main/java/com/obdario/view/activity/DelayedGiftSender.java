/*
 * Runnable posted by LightConfirmListener: when it runs, it sends the listener's gifts to the
 * listener's toUserId through GetMedalListActivity.sendGiftsFor, and it does nothing if the gift
 * list is null.
 */
package com.obdario.view.activity;

public class DelayedGiftSender implements Runnable {
    public final LightConfirmListener listener;

    public DelayedGiftSender(LightConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.gifts != null) {
            GetMedalListActivity.sendGiftsFor(listener.activity, listener.gifts, listener.toUserId);
        }
    }
}
