/*
 * Holds a user's settings as public string flags, plus a nested list of CommonMenuBean entries, in
 * a Serializable object that callers can pass whole or edit field by field. Unlike the greenDAO
 * tables in this package, it carries no @Entity annotation and has no id, so it does not map to a
 * table row.
 */
package com.rensavio.android.data.db.table.entity;

import java.io.Serializable;
import java.util.List;

public class SettingEntity implements Serializable{
    public String accept_sys_accost;
    /**
     * Starts as an empty string rather than null, so reading it before any value is set returns
     * "".
     */
    public String allow_auth_accost = "";
    public String accept_today_luck;
    public String dndenable;
    /**
     * Despite the get prefix this is a data field, defaulting to "1"; because of the prefix its
     * accessors are named getGetGoldSound and setGetGoldSound.
     */
    public String getGoldSound = "1";//金音提示音
    public String video_switch;
    /**
     * Stays null until assigned; the getter hands back this same list reference, so edits made
     * through it change this object.
     */
    public List<List<CommonMenuBean>> setting_menu;//我的 - 设置
    /**
     * Starts as an empty string, which is none of the three listed codes.
     */
    public String config_val = "";//0:不播放,1自定义铃声,2默认铃声

    public String getAccept_sys_accost() {
        return accept_sys_accost;
    }

    public String getAccept_today_luck() {
        return accept_today_luck;
    }

    public String getAllow_auth_accost() {
        return allow_auth_accost;
    }

    public String getConfig_val() {
        return config_val;
    }

    public String getDndenable() {
        return dndenable;
    }

    public String getGetGoldSound() {
        return getGoldSound;
    }

    public List<List<CommonMenuBean>> getSetting_menu() {
        return setting_menu;
    }

    public String getVideo_switch() {
        return video_switch;
    }

    public void setAccept_sys_accost(String accept_sys_accost) {
        this.accept_sys_accost = accept_sys_accost;
    }

    public void setAccept_today_luck(String accept_today_luck) {
        this.accept_today_luck = accept_today_luck;
    }

    public void setAllow_auth_accost(String allow_auth_accost) {
        this.allow_auth_accost = allow_auth_accost;
    }

    public void setConfig_val(String config_val) {
        this.config_val = config_val;
    }

    public void setDndenable(String dndenable) {
        this.dndenable = dndenable;
    }

    public void setGetGoldSound(String getGoldSound) {
        this.getGoldSound = getGoldSound;
    }

    public void setSetting_menu(List<List<CommonMenuBean>> setting_menu) {
        this.setting_menu = setting_menu;
    }

    public void setVideo_switch(String video_switch) {
        this.video_switch = video_switch;
    }
}
