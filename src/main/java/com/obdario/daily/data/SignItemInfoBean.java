/*
 * Describes one day entry in the sign-in calendar, with display strings, an image url and type,
 * and two flags kept as strings. canSign and signed turn those flags into booleans by exact
 * comparison with "1", so null, empty or any other text counts as false.
 */
package com.obdario.daily.data;

import java.io.Serializable;

/**
 * @ClassName SignItemInfoBean
 */
public class SignItemInfoBean implements Serializable {

    /**
     * Changing this breaks deserializing instances stored under the old value.
     */
    public static final long serialVersionUID = -7111406477379351736L;

    /**
     * Primitive int, so it is 0 when never set, unlike the String fields, which stay null.
     */
    public int pos;
    public String day;
    public String day_text;
    public String desc;
    /**
     * DailySignBinder shows the animated SVGA view only when this is exactly "svga", and the
     * static image otherwise.
     */
    public String img_type;
    public String img_url;
    /** 是否可签到，1：可签到 */
    public String is_sign;
    public String is_tomorrow;
    public String name;
    public String number;
    public String tips;
    /** 签到状态，1：已签到，0：未签到 */
    public String sign_status;

    public String viewType;

    public String getDay() {
        return day;
    }

    public String getDay_text() {
        return day_text;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_type() {
        return img_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public String getIs_tomorrow() {
        return is_tomorrow;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getPos() {
        return pos;
    }

    public String getSign_status() {
        return sign_status;
    }

    public String getTips() {
        return tips;
    }

    public String getViewType() {
        return viewType;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public void setIs_tomorrow(String is_tomorrow) {
        this.is_tomorrow = is_tomorrow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * 当前日历是否可签到。
     */
    public boolean canSign() {
        // Putting the constant first makes this null-safe: a null is_sign returns false instead of
        // throwing, and " 1" or "01" also return false.
        return "1".equals(is_sign);
    }

    /**
     * 检查当前日历是否已签到。
     */
    public boolean signed() {
        // Returns false for null, while DailySignBinder treats only exactly "0" as unsigned, so a
        // null status gets its signed styling there.
        return "1".equals(sign_status);
    }
}
