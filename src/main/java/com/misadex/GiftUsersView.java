package com.misadex;

import com.obdario.family.entity.GiftUsersBean;

public class GiftUsersView {
    public void setPresenter(FamilyPresenter p0) {}

    public void showGiftUsers(GiftUsersBean p0) {}

    public void onRequestError(ApiError p0) {}
}
