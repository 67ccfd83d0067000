package com.misadex;

import com.obdario.chat.entity.CallendAppraiseBean;

public class CallView {
    public void setPresenter(CallViewBinder p0) {}

    public void attachView(ApiError p0) {}

    public boolean showCallAppraise(CallendAppraiseBean p0) { return false; }
}
