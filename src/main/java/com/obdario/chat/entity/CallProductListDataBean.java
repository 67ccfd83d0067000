/*
 * Serializable product list payload: a gold value, the list of CallProductDataBean entries and the
 * pay modes, all plain fields; list is null until set, so check it before looping.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 产品列表Data
 */
public class CallProductListDataBean implements Serializable {

    public String gold;
    public List<CallProductDataBean> list;
    /**
     * 支付类型
     */
    public String pay_modes;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public List<CallProductDataBean> getList() {
        return list;
    }

    public void setList(List<CallProductDataBean> list) {
        this.list = list;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }
}
