/*
 * Serializable item built around a pay_mode string passed to its only constructor; the other
 * fields, resUrl, text, corner_mark, immediate_reduction and the ints defResId and resId, start at
 * null or 0 and are filled in through setters.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class RechargePayTypeItemBean implements Serializable {

    /**
     * 支付方式
     */
    public String pay_mode;

    public String resUrl;

    /**
     * defResId and resId are ints, so an unset value reads as 0, not null.
     */
    public int defResId;

    public int resId;

    public String text;

    public String corner_mark;

    public String immediate_reduction;


    /**
     * Stores pay_mode as given, null included; as this is the only constructor, every instance
     * must receive a pay_mode argument when created.
     */
    public RechargePayTypeItemBean(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public int getDefResId() {
        return defResId;
    }

    public String getImmediate_reduction() {
        return immediate_reduction;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public int getResId() {
        return resId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getText() {
        return text;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public void setDefResId(int defResId) {
        this.defResId = defResId;
    }

    public void setImmediate_reduction(String immediate_reduction) {
        this.immediate_reduction = immediate_reduction;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
