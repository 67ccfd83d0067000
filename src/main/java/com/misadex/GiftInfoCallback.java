package com.misadex;

import com.obdario.chat.data.bean.GiftResult;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.model.entity.H5GiftBean;

/**
 * Answer of the gift lookup for a gift an H5 page sent: the gift's image flies over the page's
 * dialog as many times as the page asked (giftCount). A failed lookup shows nothing.
 */
public class GiftInfoCallback implements ResultCallback7<GiftResult> {
    public final LiveAdFragmentDialog dialog;
    public final H5GiftBean h5GiftBean;

    public GiftInfoCallback(LiveAdFragmentDialog dialog, H5GiftBean h5GiftBean) {
        this.dialog = dialog;
        this.h5GiftBean = h5GiftBean;
    }

    @Override
    public void onSuccess(GiftResult result) {
        // Skips a missing answer or gift, and a dialog no longer resumed, so no image goes onto a
        // paused or closed page.
        if (result == null || result.data == null || !LiveAdFragmentDialog.isDialogResumed(dialog)) {
            return;
        }
        // h5GiftBean is read without a null check, so it must be non-null here.
        LiveAdFragmentDialog.callLoadGiftImage(dialog, result.data.getImage(), h5GiftBean.getGiftCount());
    }

    @Override
    public void onFailure(ApiError apiError) {
    }
}
