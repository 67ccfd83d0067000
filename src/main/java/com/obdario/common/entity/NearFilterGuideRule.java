/*
 * NearFilterGuideRule holds the conditions for showing the nearby-filter guide (new-user flag,
 * daily stay seconds, consecutive calendar days) and the guide image. Every field is a nullable
 * string, and isNewRegister is the only derived check.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 附近筛选引导规则
 */
public class NearFilterGuideRule implements Serializable {
    /**
     * 新用户：1-是；2-否
     */
    public String new_register;
    /**
     * 每天累计时长：单位：秒
     */
    public String stay_time;
    /**
     * 日历天数：连续日历天数
     */
    public String calendar_day_times;
    /**
     * 引导图url
     */
    public String guide_img;

    public String getCalendar_day_times() {
        return calendar_day_times;
    }

    public void setCalendar_day_times(String calendar_day_times) {
        this.calendar_day_times = calendar_day_times;
    }

    public String getGuide_img() {
        return guide_img;
    }

    public void setGuide_img(String guide_img) {
        this.guide_img = guide_img;
    }

    public String getNew_register() {
        return new_register;
    }

    public void setNew_register(String new_register) {
        this.new_register = new_register;
    }

    /**
     * Seconds kept as text, so a caller comparing it with elapsed time must parse it first.
     */
    public String getStay_time() {
        return stay_time;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    /**
     * Calling equals on the literal means a null new_register returns false instead of throwing.
     * Only the exact string "1" gives true, so "2", " 1" and null all give false.
     */
    public boolean isNewRegister() {
        return "1".equals(new_register);
    }
}
