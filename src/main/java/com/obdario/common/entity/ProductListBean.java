/*
 * BaseBean subclass that holds a list of ProductListDataBean entries in data, together with
 * page-wide values: count, selected_pay, pay_modes, button_corner, tips_content, payment_click_id
 * and nested BulletinBean, RechargeStayPopupBean, PayListBean and SubTextBean objects. Every field
 * starts null, and each accessor reads or writes its field directly, so the list and the nested
 * objects stay shared with whoever set them.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class ProductListBean extends BaseBean {

    /**
     * count is a String and is not derived from data, so it can disagree with data.size(); nothing
     * here keeps the two in step.
     */
    public String count;
    /**
     * selected_pay and pay_modes sit beside pay_list with no link between them in this class, so a
     * value here is not checked against the entries pay_list holds.
     */
    public String selected_pay;
    public String button_corner;
    public String pay_modes;
    public BulletinBean bulletin;
    public RechargeStayPopupBean stay_popup;
    public String payment_click_id;
    public List<ProductListDataBean> data;
    public String tips_content;
    public PayListBean pay_list;
    public SubTextBean sub_text;

    public BulletinBean getBulletin() {
        return bulletin;
    }

    public String getButton_corner() {
        return button_corner;
    }

    public String getCount() {
        return count;
    }

    public List<ProductListDataBean> getData() {
        return data;
    }

    public PayListBean getPay_list() {
        return pay_list;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPayment_click_id() {
        return payment_click_id;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public RechargeStayPopupBean getStay_popup() {
        return stay_popup;
    }

    public SubTextBean getSub_text() {
        return sub_text;
    }

    public String getTips_content() {
        return tips_content;
    }

    public void setBulletin(BulletinBean bulletin) {
        this.bulletin = bulletin;
    }

    public void setButton_corner(String button_corner) {
        this.button_corner = button_corner;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setData(List<ProductListDataBean> data) {
        this.data = data;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPayment_click_id(String payment_click_id) {
        this.payment_click_id = payment_click_id;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public void setStay_popup(RechargeStayPopupBean stay_popup) {
        this.stay_popup = stay_popup;
    }

    public void setSub_text(SubTextBean sub_text) {
        this.sub_text = sub_text;
    }

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }
}
