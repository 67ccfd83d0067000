package com.misadex;

import com.obdario.family.data.bean.FamilyJoinResult;

public class JoinView {
    public void setPresenter(FamilyPresenter p0) {}

    public void onJoinResult(FamilyJoinResult p0) {}

    public void onRequestError(ApiError p0) {}
}
