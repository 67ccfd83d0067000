package com.misadex;

import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyFollowBean;

public interface FamilyView {
    void setPresenter(FamilyPresenter p0);

    void onFollowResult(FamilyFollowBean p0);

    void onRequestError(ApiError p0);

    void onJoinCheckResult(CheckJoinFamilyBean p0);
}
