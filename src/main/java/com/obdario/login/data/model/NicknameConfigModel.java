/*
 * Serializable nickname settings: one default nickname for each gender, plus flags for showing a
 * random-nickname button. The flags come as one general switch and as separate boy and girl
 * switches. All values are strings, and nothing here combines or checks them.
 */
package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * 昵称配置数据model
 */
public class NicknameConfigModel implements Serializable {
    public static final long serialVersionUID = 1357022746017464168L;

    public String boy;//男士默认昵称
    public String girl;//女士默认昵称
    /**
     * The general switch sits beside the per-gender switches below. This class does not say which
     * one wins when they differ.
     */
    public String is_show_rand;//是否显示随机按钮
    public String is_show_rand_boy;//男士是否显示随机按钮
    public String is_show_rand_girl;//女士是否显示随机按钮

    public String getBoy() {
        return boy;
    }

    public String getGirl() {
        return girl;
    }

    public String getIs_show_rand() {
        return is_show_rand;
    }

    public String getIs_show_rand_boy() {
        return is_show_rand_boy;
    }

    public String getIs_show_rand_girl() {
        return is_show_rand_girl;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public void setGirl(String girl) {
        this.girl = girl;
    }

    public void setIs_show_rand(String is_show_rand) {
        this.is_show_rand = is_show_rand;
    }

    public void setIs_show_rand_boy(String is_show_rand_boy) {
        this.is_show_rand_boy = is_show_rand_boy;
    }

    public void setIs_show_rand_girl(String is_show_rand_girl) {
        this.is_show_rand_girl = is_show_rand_girl;
    }
}
