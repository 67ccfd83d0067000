package com.misadex;

import com.obdario.family.entity.CheckJoinFamilyBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.family.entity.FamilyFollowBean;

/** A family screen as FamilyPresenter drives it; each screen takes the answers it needs. */
public interface FamilyView {
    void setPresenter(FamilyPresenter p0);

    default void onFollowResult(FamilyFollowBean p0) {
    }

    default void onRequestError(ApiError p0) {
    }

    default void onJoinCheckResult(CheckJoinFamilyBean p0) {
    }

    default void onStatusChanged(int status) {
    }

    /** The visitor-speech setting was saved (status "1": visitors may not speak). */
    default void onVisitorForbiddenSaved(BaseBean bean, String status) {
    }
}
