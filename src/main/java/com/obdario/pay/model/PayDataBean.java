/*
 * Serializable holder for a balance screen's arrow-bubble flag, the key of the bubble text and a
 * list of product entries. The class comment's sample shows the flag as "Y". Plain getters and
 * setters read and write the public fields with no checks, so a list passed to setDataBeans is
 * held by reference.
 */
package com.obdario.pay.model;

import com.obdario.common.entity.ProductListDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 余额箭头气泡显示数据
 */
public class PayDataBean implements Serializable{

    /**
     * show_arrow : Y
     * arrow_tag : iknow
     */

    public String show_arrow;//显示和隐藏箭头气泡
    public String arrow_tag;//气泡文字内容key
    public List<ProductListDataBean> dataBeans;//金币产品列表

    public String getArrow_tag() {
        return arrow_tag;
    }

    public List<ProductListDataBean> getDataBeans() {
        return dataBeans;
    }

    public String getShow_arrow() {
        return show_arrow;
    }

    public void setArrow_tag(String arrow_tag) {
        this.arrow_tag = arrow_tag;
    }

    public void setDataBeans(List<ProductListDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public void setShow_arrow(String show_arrow) {
        this.show_arrow = show_arrow;
    }


}
