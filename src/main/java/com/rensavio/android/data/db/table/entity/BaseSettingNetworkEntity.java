/*
 * Response wrapper built on BaseBean rather than DBEntity. It carries the current account's
 * settings and a two-level menu list.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class BaseSettingNetworkEntity extends BaseBean {
    /**
     * 用户当前账户的配置信息
     */
    public SettingNetworkEntity data;

    /**
     * The outer list's elements are themselves lists of CommonMenuBean. No null or empty check is
     * made at either level.
     */
    public List<List<CommonMenuBean>> setting_menu;

    public SettingNetworkEntity getData() {
        return data;
    }

    public List<List<CommonMenuBean>> getSetting_menu() {
        return setting_menu;
    }

    public void setData(SettingNetworkEntity data) {
        this.data = data;
    }

    public void setSetting_menu(List<List<CommonMenuBean>> setting_menu) {
        this.setting_menu = setting_menu;
    }
}
