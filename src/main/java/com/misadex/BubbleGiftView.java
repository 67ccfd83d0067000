package com.misadex;

import com.obdario.chat.entity.Gift;

/**
 * Floating gift bubble of a chat: shows the suggested gift and its changes.
 */
public interface BubbleGiftView extends ViewContract<IntimacyPresenter> {
    void onGiftInfoLoaded(Gift gift);

    /**
     * Called for later changes, after onGiftInfoLoaded has given the first gift.
     */
    void onGiftInfoChanged(Gift gift);
}
