package com.misadex;

import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;

/**
 * View contract for showing a family ad and receiving the family check result.
 */
public interface AdFamilyView extends ViewContract<ChatCallback> {

    public void showAdFamily(AdFamilyBean adFamilyBean);

    public void onFamilyChecked(FamilyCheckbean checkbean);

    /** A failed request (type 1: family check, type 2: banner); shown through attachView. */
    default void onRequestError(ApiError error) {
        attachView(error);
    }
}
