/*
 * Keeps login and registration settings as string entries in a preference store reached through
 * PreferenceManager2, plus one in-memory boolean flag that is not persisted. Callers go through
 * getInstance, which creates the single object lazily. Registration fields are written one by one
 * and reset together by clearRegisterInfo. Password limits and the hint fall back to built-in
 * defaults when their stored value is blank, and several boolean checks compare a stored string to
 * "1".
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;

public class LoginPrefs {

    /**
     * Held only in memory, starts true in each process, and is not written to preferences.
     */
    public boolean flag = true;
    public String loginTypeKey = "login_fast_type";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object
     * to another thread.
     */
    public volatile static LoginPrefs instance;

    public static LoginPrefs getInstance() {
        // The outer check skips the lock once created; the inner one stops two threads that both
        // saw null from each creating an instance.
        if (instance == null) {
            synchronized (LoginPrefs.class) {
                if (instance == null) {
                    instance = new LoginPrefs();
                }
            }
        }
        return instance;
    }

    public void setPasswordLoginUser(String mobile) {
        PreferenceManager2.getInstance().putStringSync("login_user_password_login", mobile);
    }

    public void setRegisterInfoStep(String step) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_INFO_STEP", step);
    }

    /**
     * Overwrites every registration entry, including the step, with an empty string instead of
     * removing the keys.
     */
    public void clearRegisterInfo() {
        setRegisterBirthday("");
        setRegisterSex("");
        setRegisterInviteCode("");
        setRegisterName("");
        setRegisterPhoto("");
        setRegisterInfoStep("");
    }

    public void setRegisterBirthday(String birthday) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_INFO_BIRTHDAY", birthday);
    }

    public void setRegisterSex(String sex) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_INFO_SEX", sex);
    }

    public void setRegisterInviteCode(String inviteCode) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_INFO_INVITECODE", inviteCode);
    }

    public void setRegisterName(String name) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_INFO_NAME", name);
    }

    public void setRegisterPhoto(String photo) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_REGISTER_INFO_PHOTO", photo);
    }

    public String getRegisterBirthday() {
        return PreferenceManager2.getInstance().getString("login_KEY_REGISTER_INFO_BIRTHDAY");
    }

    public String getRegisterSex() {
        return PreferenceManager2.getInstance().getString("login_KEY_REGISTER_INFO_SEX");
    }

    public String getRegisterInviteCode() {
        return PreferenceManager2.getInstance().getString("login_KEY_REGISTER_INFO_INVITECODE");
    }

    public String getRegisterName() {
        return PreferenceManager2.getInstance().getString("login_KEY_REGISTER_INFO_NAME");
    }

    public String getRegisterPhoto() {
        return PreferenceManager2.getInstance().getString("login_KEY_REGISTER_INFO_PHOTO");
    }

    public boolean isLoginCheckboxChecked() {
        // An unset entry defaults to "0", so the box counts as checked only after "1" is stored.
        return "1".equals(PreferenceManager2.getInstance().getStringWithDefault("login_KEY_LOGIN_CHECKBOX", "0"));
    }

    public void setLoginCheckbox(String login_checkbox) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_LOGIN_CHECKBOX", login_checkbox);
    }

    public String getInvitationTips() {
        return PreferenceManager2.getInstance().getUserString("login_KEY_REGISTER_INFO_INVITATION_TIPS", "");
    }

    public int getPwdMax() {
        String pwdMax = PreferenceManager2.getInstance().getString("login_KEY_PWD_MAX");
        // A missing or blank value becomes "12", and 12 is also the fallback handed to parseInt.
        if (StringUtils2.isBlank(pwdMax)) {
            pwdMax = String.valueOf(12);
        }
        return StringUtils.parseInt(pwdMax, 12);
    }

    public int getPwdMin() {
        String pwdMin = PreferenceManager2.getInstance().getString("login_KEY_PWD_MIN");
        // Same scheme as getPwdMax, with 6 as both the blank substitute and the parse fallback.
        if (StringUtils2.isBlank(pwdMin)) {
            pwdMin = String.valueOf(6);
        }
        return StringUtils.parseInt(pwdMin, 6);
    }

    public String getPwdHint() {
        String pwdHint = PreferenceManager2.getInstance().getString("login_KEY_PWD_HINT");
        // A blank stored hint is replaced by a built-in default text.
        if (StringUtils2.isBlank(pwdHint)) {
            pwdHint = "6~12\u4f4d\u5b57\u6bcd+\u6570\u5b57";
        }
        return pwdHint;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlagEnabled() {
        return flag;
    }

    public String getSexConfigMsg() {
        return PreferenceManager2.getInstance().getStringWithDefault("login_KEY_KEY_CONFIG_SEX_MSG", "{}");
    }

    public boolean isInvitationEnabled() {
        return "1".equals(PreferenceManager2.getInstance().getUserString("login_KEY_REGISTER_INFO_INVITATION_ENABLE", "0"));
    }

    public String getLoginProviceMode() {
        return PreferenceManager2.getInstance().getStringWithDefault("login_KEY_LOGIN_PROVICE_MODE", "1");
    }

    public void setLoginProviceMode(String mode) {
        PreferenceManager2.getInstance().putStringSync("login_KEY_LOGIN_PROVICE_MODE", mode);
    }

    public boolean isPasswordLogin() {
        // Reads the entry written by setPasswordLoginUser; unset counts as true, and any stored
        // value other than "1" counts as false.
        return "1".equals(PreferenceManager2.getInstance().getStringWithDefault("login_user_password_login", "1"));
    }

    public boolean isLoginOutPwdRequired() {
        // When last_login_type is true, the stored login-out flag is forced to false and no
        // password is required.
        if (PrefsUtils.getBoolean("last_login_type", false)) {
            PreferenceManager2.getInstance().putBooleanSync("login_KEY_LOGIN_OUT_PWD", false);
            return false;
        }
        PreferenceManager2.getInstance().getBoolean("login_KEY_LOGIN_OUT_PWD", true);
        boolean passwordLogin = getInstance().isPasswordLogin();
        // TextUtils.equals treats null as unequal to "0", so a missing set_pwd gives false.
        boolean pwdNotSet = TextUtils.equals(ApplicationBase.userInfo.getSet_pwd(), "0");
        return passwordLogin && pwdNotSet;
    }
}
