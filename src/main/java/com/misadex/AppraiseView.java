package com.misadex;

import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.chat.entity.CallendBean;

/**
 * Screen that rates a finished call: loads the call-end gifts and submits the appraisal.
 */
public interface AppraiseView extends ViewContract<IntimacyPresenter> {
    void onAppraiseSuccess(CallendAppraiseBean bean);

    /**
     * Gets the call-end gifts answer; onAppraiseSuccess gets the submitted rating's answer.
     */
    void onGiftsLoaded(CallendBean response);
}
