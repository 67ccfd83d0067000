/*
 * Carries the result of a sign-in: title, day text and sign count strings, image and countdown
 * strings, and nested countdown, popup and button objects. Nested objects are stored and returned
 * by reference, so a caller that edits the object from getPopup_info or getButton_info changes
 * this result too. Numeric-looking values such as sign_num and sign_countdown_time are strings,
 * and callers must parse them.
 */
package com.obdario.daily.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * @ClassName SignSuccessResultBean
 */
public class SignSuccessResultBean extends BaseBean {

    public String title;
    public String day_text;
    public String sign_num;

    public CountDownInfoBean countdown_info;
    /**
     * Any of these nested objects stays null when never set; callers reading their fields must
     * check first.
     */
    public SignPopupInfoBean popup_info;

    public String up_image;
    public String up_image_type;
    /**
     * countdown_title and sign_countdown_time sit beside countdown_info as separate strings;
     * nothing here keeps them consistent with it.
     */
    public String countdown_title;
    public String sign_countdown_time;

    public SignButtonBean button_info;

    public SignButtonBean getButton_info() {
        return button_info;
    }

    public CountDownInfoBean getCountdown_info() {
        return countdown_info;
    }

    public String getCountdown_title() {
        return countdown_title;
    }

    public String getDay_text() {
        return day_text;
    }

    public SignPopupInfoBean getPopup_info() {
        return popup_info;
    }

    public String getSign_countdown_time() {
        return sign_countdown_time;
    }

    public String getSign_num() {
        return sign_num;
    }

    public String getTitle() {
        return title;
    }

    public String getUp_image() {
        return up_image;
    }

    public String getUp_image_type() {
        return up_image_type;
    }

    public void setButton_info(SignButtonBean button_info) {
        this.button_info = button_info;
    }

    public void setCountdown_info(CountDownInfoBean countdown_info) {
        this.countdown_info = countdown_info;
    }

    public void setCountdown_title(String countdown_title) {
        this.countdown_title = countdown_title;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public void setPopup_info(SignPopupInfoBean popup_info) {
        this.popup_info = popup_info;
    }

    public void setSign_countdown_time(String sign_countdown_time) {
        this.sign_countdown_time = sign_countdown_time;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUp_image(String up_image) {
        this.up_image = up_image;
    }

    public void setUp_image_type(String up_image_type) {
        this.up_image_type = up_image_type;
    }
}
