/*
 * Describes the purchase details for one noble level: purchase ids, money and description text,
 * payment modes, a price label, a list of NoblePriceBean prices, a product id and a list of
 * NobleRight entries. NobleLevel refers to it through its info field.
 */
package com.obdario.more.entity;

import com.obdario.me.model.bean.NoblePriceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NobleBuyInfo implements Serializable{

    /**
     * The String fields default to "", but prices and rights have no initializer and are null
     * until set, so check them before iterating.
     */
    public String appstore_buyid = "";
    public String desc_money = "";
    public String description = "";
    public String pay_modes = "";
    public String price_text = "";
    /**
     * Declared as ArrayList rather than List, so setPrices needs an ArrayList and cannot take
     * another List implementation.
     */
    public ArrayList<NoblePriceBean> prices;
    public String product_id = "";
    public List<NobleRight> rights;

    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public String getDesc_money() {
        return desc_money;
    }

    public void setDesc_money(String desc_money) {
        this.desc_money = desc_money;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public ArrayList<NoblePriceBean> getPrices() {
        return prices;
    }

    public void setPrices(ArrayList<NoblePriceBean> prices) {
        this.prices = prices;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public List<NobleRight> getRights() {
        return rights;
    }

    public void setRights(List<NobleRight> rights) {
        this.rights = rights;
    }
}
