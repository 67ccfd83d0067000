package com.misadex;

import com.obdario.chat.entity.Gift;

/**
 * Screen that shows one gift and sends it to the chat partner.
 */
public interface GiftDetailView {
    /**
     * Receives the IntimacyPresenter paired with this screen.
     */
    void setPresenter(IntimacyPresenter presenter);

    void onGiftSubmit(Gift gift);

    void onGiftLoaded(Gift gift);

    void onRequestFailed(ApiError apiError);
}
