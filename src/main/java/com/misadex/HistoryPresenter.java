/*
 * These are the calls a login screen makes on its presenter: checking a phone number, requesting
 * and comparing SMS codes, logging in, registering, loading common tags and reading the sign-up
 * configuration models.
 */
package com.misadex;

import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.user.model.UserInfo;

/** The login screens' presenter (LoginPresenter): log in, verify codes, register, the sign-up configs. */
public interface HistoryPresenter {
    void login(String token, String processId, String authCode, String operatorToken, String operator);

    void checkPhoneNumber(String phoneNum);

    void compareVerifyCode(String phoneNum, String areaCode, String verifyToken, String verifyCode);

    void requestVerifyCode(String phoneNum, String smsType, String codeType);

    void register(String registerStatus, UserInfo data);

    void start();

    void detachViews();

    /**
     * Returns the default birthday text for the given sex string.
     */
    String getDefaultBirthday(String sex);

    /**
     * Unlike the void calls above, these five getters hand their config model straight back to the
     * caller.
     */
    GenderConfigModel getGenderConfig();

    InvitionCodeConfigModel getInvitationCodeConfig();

    EducationConfigModel getEducationConfig();

    NicknameConfigModel getNicknameConfig();

    ImageConfigModel getImageConfig();

    void loadCommonTags(String area_code, String action);

    void checkLogin(String telephone, String verifyId);
}
