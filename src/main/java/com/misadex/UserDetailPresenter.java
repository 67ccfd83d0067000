package com.misadex;

import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;

/** What the sign-up details screen asks of its presenter: the sign-up configs and the gender. */
public interface UserDetailPresenter {
    /** Sends the picked gender; the server's nickname for it comes back to the view. */
    void saveGender(String sex);

    String getDefaultBirthday(String sex);

    /**
     * The implementation inherits the config getters from LoginPresenter.
     */
    GenderConfigModel getGenderConfig();

    InvitionCodeConfigModel getInvitationCodeConfig();

    EducationConfigModel getEducationConfig();

    NicknameConfigModel getNicknameConfig();

    ImageConfigModel getImageConfig();

    /**
     * After this the view is dropped, and answers still in flight reach no screen.
     */
    void release();
}
