package com.misadex;

import com.obdario.family.entity.GiftUsersBean;

public class GiftUsersView {
    public void setPresenter(FamilyPresenter p0) {}

    public boolean showGiftUsers(GiftUsersBean p0) { return false; }

    public void onRequestError(ApiError p0) {}
}
