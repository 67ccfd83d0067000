/*
 * Listens for the boom-light view to end, either by error or by finishing, and passes control back
 * to the activity's animation sequence. It uses the BoomLightClearTask that started it, and both
 * callbacks run the same two steps.
 */
package com.obdario.chat.activity;

import com.obdario.chat.view.BoomLightView;

public class BoomLightCallback implements BoomLightView.BoomLightCallback {
    public final BoomLightClearTask clearTask;

    public BoomLightCallback(BoomLightClearTask clearTask) {
        this.clearTask = clearTask;
    }

    @Override
    public void onError2() {
        NewChatActivity.onAnimationFinished(clearTask.activity, clearTask.fromQueue);
        // The running flag is set back to true only for a task that was not started from the
        // animation queue.
        if (!clearTask.fromQueue) {
            NewChatActivity.setAnimationRunning(clearTask.activity, true);
        }
    }

    @Override
    public void onFinish() {
        NewChatActivity.onAnimationFinished(clearTask.activity, clearTask.fromQueue);
        if (!clearTask.fromQueue) {
            NewChatActivity.setAnimationRunning(clearTask.activity, true);
        }
    }
}
