package com.misadex;

import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.user.model.UserInfo;

/** What the sign-up gender screen asks of its presenter. */
public interface RegistSexPresenter {
    GenderConfigModel getGenderConfig();

    /** Sends the picked gender (entity's gender) as the given registration step. */
    void submitGender(String registerStatus, UserInfo entity);

    /**
     * Drops the view and whatever LoginPresenter releases; call it when the screen goes away.
     */
    void release();
}
