/*
 * Carries a sign-in calendar result: title strings, a sign count, a sign flag, the list of day
 * entries, and nested countdown and button details. Every value is stored as given; sign_num and
 * is_sign stay strings, so callers that need a number or a flag must parse or compare them and
 * handle null.
 */
package com.obdario.daily.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * 签到日历Bean。
 */
public class SignInfoResultBean extends BaseBean {

    public String title;
    public String title_tag;
    public String title_sub;

    public String sign_num;
    public String is_sign;
    /**
     * May be null or empty; the getter hands back this same list, not a copy, so edits through it
     * change this bean.
     */
    public List<SignItemInfoBean> sign_list;

    /**
     * CountDownInfoBean and SignButtonBean are also used by SignSuccessResultBean, so changes to
     * those classes affect both results.
     */
    public CountDownInfoBean countdown_info;
    /** 签到按钮信息 */
    public SignButtonBean button_info;

    public SignButtonBean getButton_info() {
        return button_info;
    }

    public CountDownInfoBean getCountdown_info() {
        return countdown_info;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public List<SignItemInfoBean> getSign_list() {
        return sign_list;
    }

    public String getSign_num() {
        return sign_num;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }

    public String getTitle_tag() {
        return title_tag;
    }

    public void setButton_info(SignButtonBean button_info) {
        this.button_info = button_info;
    }

    public void setCountdown_info(CountDownInfoBean countdown_info) {
        this.countdown_info = countdown_info;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public void setSign_list(List<SignItemInfoBean> sign_list) {
        this.sign_list = sign_list;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_sub(String title_sub) {
        this.title_sub = title_sub;
    }

    public void setTitle_tag(String title_tag) {
        this.title_tag = title_tag;
    }
}
