/*
 * Holds one recharge offer: header texts, two link strings, a count, two PayListDataBean entries
 * named alipay and wxpay, a pay_modes string, descriptions and a list of RechargeDataBean items.
 * Prices, counts and ids are all strings, so nothing here parses or validates them; the only
 * numeric value is each item's default_ flag. The accessors pass references straight through, so
 * getData returns the stored ArrayList, which a caller can change in place.
 */
package com.obdario.common.model.bean;

import com.google.gson.annotations.SerializedName;
import com.obdario.common.entity.PayListDataBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值bean
 */
public class RechargeBean implements Serializable {

    public String title;
    public String titledesc;
    public String url;
    public String skipurl;
    /**
     * count is text, not a number; callers must parse it and handle empty or null values
     * themselves.
     */
    public String count;
    public PayListDataBean alipay;
    public PayListDataBean wxpay;
    public String bottom_desc;
    /**
     * pay_modes also exists on each item, so an item can carry its own value; nothing here merges
     * the two or prefers one of them.
     */
    public String pay_modes;
    public String desc;
    /**
     * Declared as ArrayList rather than List, so the getter and setter expose that concrete type.
     */
    public ArrayList<RechargeDataBean> data;




    public String getTitle() {
        return title;
    }

    public String getTitledesc() {
        return titledesc;
    }

    public String getUrl() {
        return url;
    }

    public String getSkipurl() {
        return skipurl;
    }

    public String getCount() {
        return count;
    }

    public PayListDataBean getAlipay() {
        return alipay;
    }

    public PayListDataBean getWxpay() {
        return wxpay;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<RechargeDataBean> getData() {
        return data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitledesc(String titledesc) {
        this.titledesc = titledesc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSkipurl(String skipurl) {
        this.skipurl = skipurl;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setAlipay(PayListDataBean alipay) {
        this.alipay = alipay;
    }

    public void setWxpay(PayListDataBean wxpay) {
        this.wxpay = wxpay;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setData(ArrayList<RechargeDataBean> data) {
        this.data = data;
    }


    public String getBottom_desc() {
        return bottom_desc;
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    /**
     * One purchasable entry with ids, price parts, texts and an icon; it is Serializable like its
     * holder, so the data list can be serialized.
     */
    public static class RechargeDataBean implements Serializable {

        public String id;
        public String product_id;
        /**
         * price, price_text and price_prefix are three independent strings; nothing here builds
         * one from another, so each must be set on its own.
         */
        public String price;
        public String price_text;
        public String price_prefix;
        public String pay_modes;
        public String title;
        public String subtitle;
        public String icon;
        public String description;
        /**
         * default is a reserved word in Java, so the field is named default_ and the annotation
         * maps the JSON key default onto it; if the key is absent the field stays 0.
         */
        @SerializedName("default")
        public int default_;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_text() {
            return price_text;
        }

        public String getPrice_prefix() {
            return price_prefix;
        }

        public String getPay_modes() {
            return pay_modes;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public int getDefault_() {
            return default_;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public void setPrice_prefix(String price_prefix) {
            this.price_prefix = price_prefix;
        }

        public void setPay_modes(String pay_modes) {
            this.pay_modes = pay_modes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDefault_(int default_) {
            this.default_ = default_;
        }
    }
}
