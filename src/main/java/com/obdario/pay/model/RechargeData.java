/*
 * Serializable model of a recharge screen's payload: the product list, payment options,
 * arrow-bubble settings, header images, buttons and a secondary popup. Fields are public and are
 * also exposed through getters and setters that only read or write them, with no checks or copies,
 * so lists handed in are held by reference. The class comment's sample shows the JSON shape that
 * the field names mirror, in which the codes in pay_modes are the keys of pay_list. The nested
 * TopImgBean entries are what RechargeTopTipView lays out as a grid.
 */
package com.obdario.pay.model;

import com.obdario.common.entity.PayListBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.model.bean.SecondPopup;

import java.io.Serializable;
import java.util.List;

public class RechargeData implements Serializable{
    /**
     * show_arrow : Y
     * arrow_tag : iknow
     * new_charge_popup_type : 1
     * data : [{"channel_id":"19","product_id":"45","goods_id":"10_6","name":"100币（送0）","price":"1.00","product_price":"1.0","gold_amount":"100","chip_amount":"0","bean_amount":"0","pay_modes":"zfb","show_pay":"Y","show_wx_pp":"N","show_ali_pp":"N","mark_change":"Y","bean_point_text":"","selected_pay":"zfb","product_ids":"","bili":"0","min_bili":"","max_bili":"","show_goods":"N","min_price":"0","max_price":"100","min_count":"0","max_count":"0","mark":"","show_change":"Y","mark_img":"","show_wx_signal":"Y","discount":"100","mark_tag":""}]
     * pay_list : {"zfb":{"code":"zfb","title":"支付宝支付","subtitle":"","desc":"想花哪花哪，安全到永远"},"wxpay":{"code":"wxpay","title":"微信支付","subtitle":"","desc":"想花哪花哪，安全到永远"}}
     * pay_modes : zfb,wxpay
     */
    public String show_arrow;
    public String arrow_tag;
    /**
     * An int, so it reads 0 until set; the sample shows the value 1.
     */
    public int new_charge_popup_type;
    /**
     * Each product in the sample carries its numbers as strings, including price, gold_amount and
     * discount, and its own selected_pay and pay_modes.
     */
    public List<ProductListDataBean> data;
    /**
     * In the sample, each payment entry is keyed by its code and repeats that code alongside a
     * title, subtitle and desc.
     */
    public PayListBean pay_list;
    /**
     * A comma-separated list of payment codes; in the sample, "zfb,wxpay" names exactly the two
     * keys present in pay_list.
     */
    public String pay_modes;
    /**
     * Has no default, so it stays null unless set; the per-product sample entries also carry a
     * selected_pay value.
     */
    public String selected_pay;

    public List<ButtonBeanX> button;

    /**
     * RechargeTopTipView.setData consumes this list, drawing two entries per row and nothing when
     * the list is null or empty.
     */
    public List<TopImgBean> top_img;
    public String desc_img;
    public String text_img;
    public String style;
    public String sub_title_text;
    /**
     * An int, so it reads 0 until set.
     */
    public int count;

    public SecondPopup second_popup;

    public String getArrow_tag() {
        return arrow_tag;
    }

    public List<ButtonBeanX> getButton() {
        return button;
    }

    public int getCount() {
        return count;
    }

    public List<ProductListDataBean> getData() {
        return data;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public int getNew_charge_popup_type() {
        return new_charge_popup_type;
    }

    public PayListBean getPay_list() {
        return pay_list;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public String getShow_arrow() {
        return show_arrow;
    }

    public String getStyle() {
        return style;
    }

    public String getSub_title_text() {
        return sub_title_text;
    }

    public String getText_img() {
        return text_img;
    }

    public List<TopImgBean> getTop_img() {
        return top_img;
    }

    public void setArrow_tag(String arrow_tag) {
        this.arrow_tag = arrow_tag;
    }

    public void setButton(List<ButtonBeanX> button) {
        this.button = button;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ProductListDataBean> data) {
        this.data = data;
    }

    public void setDesc_img(String desc_img) {
        this.desc_img = desc_img;
    }

    public void setNew_charge_popup_type(int new_charge_popup_type) {
        this.new_charge_popup_type = new_charge_popup_type;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setSecond_popup(SecondPopup second_popup) {
        this.second_popup = second_popup;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public void setShow_arrow(String show_arrow) {
        this.show_arrow = show_arrow;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSub_title_text(String sub_title_text) {
        this.sub_title_text = sub_title_text;
    }

    public void setText_img(String text_img) {
        this.text_img = text_img;
    }

    public void setTop_img(List<TopImgBean> top_img) {
        this.top_img = top_img;
    }

    /**
     * One entry of the button list: a tag, its text and two corner fields, held as plain strings
     * with no checks.
     */
    public static class ButtonBeanX implements Serializable{
        /**
         * tag : 关闭
         */

        public String corner;
        public String corner_svga;
        public String tag;
        public String text;

        public String getCorner() {
            return corner;
        }

        public String getCorner_svga() {
            return corner_svga;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public void setCorner_svga(String corner_svga) {
            this.corner_svga = corner_svga;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * One header cell: img is passed to the image loader and text becomes the caption, with a null
     * text shown as an empty caption by RechargeTopTipView.
     */
    public static class TopImgBean implements Serializable{
        /**
         * text : 我的
         */

        public String text;
        public String img;

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
