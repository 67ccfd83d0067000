package com.obdario.view.activity;

public class DelayedGiftSender implements Runnable {
    public final LightConfirmListener listener;

    public DelayedGiftSender(LightConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LightConfirmListener l = listener;
        // A null gift list skips sending with no error.
        if (l.gifts != null) {
            GetMedalListActivity.sendGiftsFor(l.activity, l.gifts, l.toUserId);
        }
    }
}
