/*
 * Describes one entry of a profile list. The int type selects which of the constants below the
 * entry is, and name and value carry its text. The remaining fields hold extra state: avatar
 * strings, verification flags, a KXQUserInfoPerfectBean tips object, an enable flag and a
 * highlight flag. Nothing ties a given type to which of these fields are filled in; every field is
 * plain state with a getter and setter.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

/**
 * 个人中心管理 - 基本资料
 */
public class BaseInfoBean implements Serializable {

    /**
     * The type codes run from 0 to 38 with no gaps, and each value is used once. A new code must
     * take a fresh number, 39 onward, or two kinds of entry could no longer be told apart by type.
     */
    public static final int HEADER = 0;
    public static final int NICKNAME = 1;
    public static final int SEX = 2;
    public static final int BIRTH = 3;
    public static final int JOB = 4;
    public static final int HEIGHT = 5;
    public static final int WEIGHT = 6;
    public static final int SHAPE = 7;
    public static final int CHARM = 8;
    public static final int INCOME = 9;
    public static final int EDUCATION = 10;
    public static final int FEELING = 11;
    public static final int BUY_HOUSE = 12;
    public static final int BUY_CAR = 13;
    public static final int WINE = 14;
    public static final int SMOKE = 15;
    public static final int COOK = 16;
    public static final int INTERNAL = 17;
    public static final int MOBILE = 18;
    public static final int LOCATION = 19;
    public static final int LIVING = 20;
    public static final int PREMARITAL_COHABITATION = 21;
    public static final int APPOINTMENT = 22;
    public static final int CONSTELLATION = 23;
    public static final int HOMETOWN = 24;
    public static final int UNIVERSITY = 25;
    public static final int MARRIAGE_HEIGHT = 26;
    public static final int MARRIAGE_LOCATION = 27;
    public static final int MARRIAGE_AGE = 28;
    public static final int MARRIAGE_EDUCATION = 29;
    public static final int MARRIAGE_INCOME = 30;

    //交友资料
    public static final int TITLE_FRIEND = 31;
    public static final int QR_CODE = 32;
    public static final int MORE_INFO = 33;
    public static final int ID = 34;
    public static final int MARRIAGE = 35;
    public static final int CHILDREN = 36;
    public static final int MARRIED_TIME = 37;
    public static final int SING_TEXT = 38;

    /**
     * Under JavaBeans naming, the accessors isSelf() and setSelf(boolean) describe a property
     * called self, not isSelf, even though the field is named isSelf.
     */
    public boolean isSelf;
    public String name;
    public String value;
    /**
     * is_edit_birthday, real_verify, avatar_verify and avatar_verify_status are String flags
     * rather than booleans, so they must be compared as text and may be null.
     */
    public String is_edit_birthday;
    public String real_verify;
    public String avatar_verify;
    public String avatar_verify_status;
    /**
     * type defaults to 0, which equals HEADER, so a bean whose type is never set reads as a HEADER
     * entry.
     */
    public int type;
    public String avatar;
    public String avatar_large;
    public KXQUserInfoPerfectBean avatarTips;
    /**
     * Unlike the other String fields, btnEnable is not null on a fresh bean. Passing null to
     * setBtnEnable removes that starting value.
     */
    public String btnEnable = "1";//默认不禁用
    /**
     * bgTwinkle, like isSelf, starts false until its setter runs.
     */
    public boolean bgTwinkle;

    public String getAvatar() {
        return avatar;
    }

    public KXQUserInfoPerfectBean getAvatarTips() {
        return avatarTips;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getAvatar_verify_status() {
        return avatar_verify_status;
    }

    public String getBtnEnable() {
        return btnEnable;
    }

    public String getIs_edit_birthday() {
        return is_edit_birthday;
    }

    public String getName() {
        return name;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isBgTwinkle() {
        return bgTwinkle;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarTips(KXQUserInfoPerfectBean avatarTips) {
        this.avatarTips = avatarTips;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public void setAvatar_verify_status(String avatar_verify_status) {
        this.avatar_verify_status = avatar_verify_status;
    }

    public void setBgTwinkle(boolean bgTwinkle) {
        this.bgTwinkle = bgTwinkle;
    }

    public void setBtnEnable(String btnEnable) {
        this.btnEnable = btnEnable;
    }

    public void setIs_edit_birthday(String is_edit_birthday) {
        this.is_edit_birthday = is_edit_birthday;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
