/*
 * Holds four of the settings flags that SettingEntity also carries, under the same field names, in
 * a Serializable object with plain getters and setters. Unlike the greenDAO tables in this
 * package, it carries no @Entity annotation.
 */
package com.rensavio.android.data.db.table.entity;

import java.io.Serializable;

public class SettingNetworkEntity implements Serializable{
    public String video_switch;
    public String dndenable;
    /**
     * Starts as an empty string, like the same field in SettingEntity, while the other three
     * fields start as null.
     */
    public String allow_auth_accost = "";
    public String accept_today_luck;

    public String getAccept_today_luck() {
        return accept_today_luck;
    }

    public String getAllow_auth_accost() {
        return allow_auth_accost;
    }

    public String getDndenable() {
        return dndenable;
    }

    public String getVideo_switch() {
        return video_switch;
    }

    public void setAccept_today_luck(String accept_today_luck) {
        this.accept_today_luck = accept_today_luck;
    }

    public void setAllow_auth_accost(String allow_auth_accost) {
        this.allow_auth_accost = allow_auth_accost;
    }

    public void setDndenable(String dndenable) {
        this.dndenable = dndenable;
    }

    public void setVideo_switch(String video_switch) {
        this.video_switch = video_switch;
    }
}
