/*
 * Accepts a presenter, an error and call-end data through methods with empty bodies.
 */
package com.misadex;

import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.chat.entity.CallendBean;

public class CallView {
    public void setPresenter(CallViewBinder p0) {}

    public void attachView(ApiError p0) {}

    /**
     * Returns false for every appraisal bean, null included.
     */
    public boolean showCallAppraise(CallendAppraiseBean p0) { return false; }

    /** The call-end summary of a call (CallViewBinder.loadCallend). */
    public void showCallend(CallendBean bean) {}
}
