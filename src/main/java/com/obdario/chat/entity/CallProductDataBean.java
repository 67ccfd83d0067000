/*
 * Serializable entry for one product in a list: an icon, a quantity, a price and its text form,
 * and the product id, all strings with plain accessors.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 产品列表单元bean.
 */
public class CallProductDataBean implements Serializable {

    public String icon;
    public String num;
    /**
     * price and price_text are separate fields; setting one does not update the other, so fill
     * both from the same source.
     */
    public String price;
    public String price_text;
    /**
     * 产品ID
     */
    public String product_id;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
