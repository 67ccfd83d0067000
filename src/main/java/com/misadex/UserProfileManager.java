package com.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;

/**
 * What the login and registration screens keep between steps: the profile being registered
 * (gender, nickname, avatar, step), the agreement checkbox the server config asks for and the
 * user's answer, and the password rules and state. Registration values live in LoginPrefs.
 */
public class UserProfileManager {

    public static final String KEY_AGREEMENT_SHOW = "login_KEY_AGREEMENT_CHECKBOX_SHOW";
    public static final String KEY_AGREEMENT_CHECK = "login_KEY_AGREEMENT_CHECKBOX_CHECK";
    public static final String KEY_AGREE_PROTOCOL = "login_KEY_AGREE_PROTOCOL";
    public static final String KEY_PWD_MOBILE = "login_KEY_PWD_MOBILE";
    /**
     * This value lives in PreferenceManager2, not LoginPrefs, so clear() empties it separately.
     */
    public static final String KEY_AVATAR_LARGE = "login_KEY_REGISTER_INFO_AVATAR_LARGE";

    private static final UserProfileManager INSTANCE = new UserProfileManager();

    public static UserProfileManager getInstance() {
        return INSTANCE;
    }

    public LoginPrefs prefs() {
        return LoginPrefs.getInstance();
    }

    // ---- the profile being registered

    public String getGender() {
        return prefs().getRegisterSex();
    }

    public void setGender(String gender) {
        prefs().setRegisterSex(gender);
    }

    public void setNickname(String nickname) {
        prefs().setRegisterName(nickname);
    }

    public String getNickname() {
        return prefs().getRegisterName();
    }

    public String getBirthday() {
        return prefs().getRegisterBirthday();
    }

    public void setBirthday(String birthday) {
        prefs().setRegisterBirthday(birthday);
    }

    /** The uploaded avatar (avatar_large) of the profile being registered, "" before one is. */
    public String getAvatarPath() {
        // Not what setAvatar writes: that goes to LoginPrefs' register photo, while this reads the
        // value from saveAvatarLarge.
        return PreferenceManager2.getInstance().getStringWithDefault(KEY_AVATAR_LARGE, "");
    }

    public void setAvatar(String avatar) {
        prefs().setRegisterPhoto(avatar);
    }

    public void saveAvatarLarge(String avatarLarge) {
        PreferenceManager2.getInstance().putStringSync(KEY_AVATAR_LARGE, avatarLarge);
    }

    public void setRegisterStep(String step) {
        prefs().setRegisterInfoStep(step);
    }

    /**
     * Forgets the profile being registered.
     */
    public void clear() {
        prefs().clearRegisterInfo();
        // The large avatar lives outside LoginPrefs, so it is emptied here too; getAvatarPath then
        // gives "".
        saveAvatarLarge("");
    }

    // ---- the agreement checkbox ("checkbox" of the login config: show, check)

    public void setCheckboxShow(String show) {
        PreferenceManager2.getInstance().putStringSync(KEY_AGREEMENT_SHOW, show);
    }

    public void setCheckboxCheck(String check) {
        PreferenceManager2.getInstance().putStringSync(KEY_AGREEMENT_CHECK, check);
    }

    /**
     * "1" when the login screens must show the agreement checkbox.
     */
    public String getAgreementSwitch() {
        // "0" (hidden) until the login config has been saved.
        return PreferenceManager2.getInstance().getStringWithDefault(KEY_AGREEMENT_SHOW, "0");
    }

    public String getAgreementStatus() {
        // Gives the show switch, not the user's answer; isAgreementAccepted gives that.
        return getAgreementSwitch();
    }

    /**
     * Whether the checkbox starts ticked.
     */
    public boolean getDefaultAgreeState() {
        // Only "1" ticks it; any other stored value, or none, leaves it unticked.
        return "1".equals(PreferenceManager2.getInstance().getStringWithDefault(KEY_AGREEMENT_CHECK, "0"));
    }

    public void setAgreeProtocol(boolean agree) {
        PreferenceManager2.getInstance().putStringSync(KEY_AGREE_PROTOCOL, agree ? "1" : "0");
    }

    public boolean isAgreeProtocol() {
        // Stored as "1" or "0"; nothing stored means not agreed.
        return "1".equals(PreferenceManager2.getInstance().getStringWithDefault(KEY_AGREE_PROTOCOL, "0"));
    }

    public boolean isAgreementAccepted() {
        return isAgreeProtocol();
    }

    // ---- password

    public boolean isPasswordLoginFirst() {
        return prefs().isPasswordLogin();
    }

    public int getMinPwdLength() {
        return prefs().getPwdMin();
    }

    public int getMaxPwdLength() {
        return prefs().getPwdMax();
    }

    public String getPasswordRule() {
        return prefs().getPwdHint();
    }

    /**
     * The login config's pwd_mobile: "1" when users are asked to set a password.
     */
    public void setPwdMobile(String pwdMobile) {
        PreferenceManager2.getInstance().putStringSync(KEY_PWD_MOBILE, pwdMobile);
    }

    public boolean isPwdSetNeeded() {
        // Any value but "1", or none, means no password is asked for.
        return "1".equals(PreferenceManager2.getInstance().getStringWithDefault(KEY_PWD_MOBILE, "0"));
    }

    /**
     * The logged-in user has no password yet (set_pwd "0").
     */
    public boolean isPasswordNotSet() {
        // False while no profile is loaded, so isPwdSet is true then.
        return ApplicationBase.userInfo != null && TextUtils.equals(ApplicationBase.userInfo.getSet_pwd(), "0");
    }

    public boolean needSetPassword() {
        return isPasswordNotSet();
    }

    public boolean isPwdSet() {
        return !isPasswordNotSet();
    }
}
