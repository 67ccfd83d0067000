/*
 * Dialog callbacks for the save-success dialog: confirming passes the saved path to the helper's
 * platform share, and cancelling finishes the host activity unless the flow name is "web".
 */
package com.misadex;

public class SaveDialogListener implements ShareDialog.SaveListener {

    private final SaveSuccessConsumer consumer;

    SaveDialogListener(SaveSuccessConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onShare() {
        consumer.shareHelper.shareToPlatform(consumer.path);
    }

    @Override
    public void cancel() {
        if (consumer.shareHelper.activity != null) {
            if (!"web".equals(consumer.shareHelper.getActivityName())) {
                consumer.shareHelper.activity.finish();
            }
        }
    }
}
