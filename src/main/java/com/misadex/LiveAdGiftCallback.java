/*
 * Handles the reply to a gift request made from the live ad dialog: on success it loads the
 * returned gift image, with the gift's count, into the dialog's fragment; a failure is ignored.
 */
package com.misadex;

import com.obdario.chat.data.bean.GiftResult;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.model.entity.H5GiftBean;

public class LiveAdGiftCallback implements ResultCallback7<GiftResult> {
    public final LiveAdFragmentDialog.GiftHandler dialog;
    public final H5GiftBean gift;

    public LiveAdGiftCallback(LiveAdFragmentDialog.GiftHandler dialog, H5GiftBean gift) {
        this.dialog = dialog;
        this.gift = gift;
    }

    @Override
    public void onSuccess(GiftResult data) {
        // The reply can arrive after the fragment has gone, so nothing is loaded when it is not
        // added, is detached, or is being removed while not resumed.
        if (!this.dialog.this$0.isAdded() || this.dialog.this$0.isDetached()) {
            return;
        }
        if (this.dialog.this$0.isRemoving() && !LiveAdFragmentDialog.isResumed(this.dialog.this$0)) {
            return;
        }
        LiveAdFragmentDialog.loadGiftImageFor(this.dialog.this$0, data.data.getImage(), this.gift.getGiftCount());
    }

    @Override
    public void onFailure(ApiError error) {
    }
}
