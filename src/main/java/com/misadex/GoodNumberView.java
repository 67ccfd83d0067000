package com.misadex;

import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.model.entity.HBaseBean;

/**
 * Screen that lists the good (vanity) numbers a user can pick for an intimacy friend.
 */
public interface GoodNumberView {
    void setPresenter(IntimacyPresenter presenter);

    void onError(ApiError error);

    /**
     * Takes an HBaseBean of any type, unlike the typed success call below.
     */
    void onEmptyResponse(HBaseBean<?> response);

    void onGoodNumberLoaded(HBaseBean<IntimacyGoodNumResult> response);
}
