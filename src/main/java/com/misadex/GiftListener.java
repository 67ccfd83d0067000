/*
 * View callbacks, tied to a CallPresenter, for showing and sending a gift.
 */
package com.misadex;

import com.obdario.chat.entity.Gift;

public interface GiftListener extends ViewContract<CallPresenter> {
    void onGiftShow(Gift gift);

    void onGiftSend(Gift gift);
}
