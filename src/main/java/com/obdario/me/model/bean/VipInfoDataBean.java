/*
 * Describes one membership plan as a set of text fields with plain accessors; every value, price
 * included, is kept as a String, and only selected starts out with a value.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class VipInfoDataBean implements Serializable {
    /**
     * id is text as well; no code here checks it for uniqueness across the plans in
     * VipInfoBean.info.
     */
    public String id;
    /**
     * 会员名称
     */
    public String vip_name;
    /**
     * 价格
     */
    public String price;
    /**
     * 列表标题
     */
    public String list_title;
    /**
     * 按钮提示
     */
    public String button_tip;

    /**
     * subtitle and title are independent texts alongside list_title, button_tip and vip_desc; none
     * is derived from another.
     */
    public String subtitle;

    public String title;
    /**
     * 商品描述
     */
    public String vip_desc;

    /**
     * 支付方式
     */
    public String pay_modes;

    /**
     * 是否默认选中
     */
    public String selected = "0";

    /**
     * Apple商品ID
     */
    public String appstore_buyid;

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    /**
     * Price is text, so sorting or adding prices needs parsing first, and a non-numeric or null
     * value would make that parse fail.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getList_title() {
        return list_title;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public String getButton_tip() {
        return button_tip;
    }

    public void setButton_tip(String button_tip) {
        this.button_tip = button_tip;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVip_desc() {
        return vip_desc;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    /**
     * Reads "0" on a new instance because of the field initializer; after setSelected(null) it
     * returns null.
     */
    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }
}
