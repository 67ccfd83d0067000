/*
 * Holds one button's product id, tag and label text as Strings; it is a separate type from the
 * nested CalendarDataBean.PopuInfoBean.ButtonBean.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class ButtonBean implements Serializable {

    public String product_id;
    public String tag;
    public String text;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
