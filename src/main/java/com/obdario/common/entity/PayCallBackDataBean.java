/*
 * Serializable payload with string fields, a DescListBean list and two RechargeData objects, each
 * reachable both as a public field and through a getter and setter. No accessor copies or checks
 * its value, so a list passed to setDesc_list stays shared with the caller and later changes to it
 * show here.
 */
package com.obdario.common.entity;

import com.obdario.pay.model.RechargeData;

import java.io.Serializable;
import java.util.List;

public class PayCallBackDataBean implements Serializable {
    public String gold;
    public String web_url;
    public String img_url;
    public String title;
    public String subtitle;
    public List<DescListBean> desc_list;
    /**
     * first_new_charge is kept as a String, so any test on its value happens in callers, not here.
     */
    public String first_new_charge;
    /**
     * first_charge_new_popup and new_popup_conf share the type RechargeData but are independent
     * fields; setting one leaves the other untouched.
     */
    public RechargeData first_charge_new_popup;
    public RechargeData new_popup_conf;

    public List<DescListBean> getDesc_list() {
        return desc_list;
    }

    public RechargeData getFirst_charge_new_popup() {
        return first_charge_new_popup;
    }

    public String getFirst_new_charge() {
        return first_new_charge;
    }

    public String getGold() {
        return gold;
    }

    public String getImg_url() {
        return img_url;
    }

    public RechargeData getNew_popup_conf() {
        return new_popup_conf;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setDesc_list(List<DescListBean> desc_list) {
        this.desc_list = desc_list;
    }

    public void setFirst_charge_new_popup(RechargeData first_charge_new_popup) {
        this.first_charge_new_popup = first_charge_new_popup;
    }

    public void setFirst_new_charge(String first_new_charge) {
        this.first_new_charge = first_new_charge;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setNew_popup_conf(RechargeData new_popup_conf) {
        this.new_popup_conf = new_popup_conf;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
