package com.misadex;

import com.obdario.family.entity.GiftUsersBean;

/** The gift receiver list as FamilyPresenter drives it: gets the presenter, the loaded users, or the error. */
public interface GiftUsersView {
    void setPresenter(FamilyPresenter presenter);

    void showGiftUsers(GiftUsersBean giftUsersBean);

    /**
     * Error counterpart of showGiftUsers, carrying the ApiError.
     */
    void onRequestError(ApiError error);
}
