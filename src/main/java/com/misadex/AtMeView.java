package com.misadex;

import com.obdario.family.entity.FamilyAtMeMessageResult;

public class AtMeView {
    public void setPresenter(FamilyPresenter p0) {}

    public void onAtMeResult(FamilyAtMeMessageResult p0, int p1) {}

    public void onRequestError(ApiError p0) {}

    public void onAsyncResult(int p0, String p1) {}
}
