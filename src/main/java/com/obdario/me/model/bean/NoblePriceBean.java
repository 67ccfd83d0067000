/*
 * Holds one price option: product id, description, icon text, payment modes, colour, money
 * description, price text and a promotion flag, all as strings. is_promotion stays text, so
 * callers must compare its value themselves. Every accessor only reads or writes its field.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class NoblePriceBean implements Serializable{
    public String product_id;
    public String description;
    public String text_icon;
    public String pay_modes;
    /**
     * Kept as raw text. This class neither checks nor parses its format.
     */
    public String color;
    public String desc_money;
    public String price_text;
    public String is_promotion;

    public String getColor() {
        return color;
    }

    public String getDesc_money() {
        return desc_money;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getText_icon() {
        return text_icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDesc_money(String desc_money) {
        this.desc_money = desc_money;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setText_icon(String text_icon) {
        this.text_icon = text_icon;
    }
}
