/*
 * Holds nineteen string fields covering name, gold, pictures and timing through product, price and
 * pay-mode data, with a getter and setter for each and a toString that prints them all. Every
 * field starts non-null, so reading a fresh instance never yields null; only a setter or direct
 * assignment can store null.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveCar implements Serializable {

    /**
     * Defaults to the empty string like the other fields, so string checks on a new instance see
     * "" rather than null.
     */
    public String id = "";
    public String carname = "";
    public String gold = "";
    public String goldtxt = "";
    public String pic = "";
    public String pic_small = "";
    public String text = "";
    /**
     * Held as a String with no unit or format fixed here; endtime is likewise an unparsed string.
     */
    public String timelong = "";
    /**
     * The only field whose default is not empty: it starts as "0", and setIsSelect stores any
     * string without restriction.
     */
    public String isSelect = "0";
    public String endtime = "";
    public String isshow = "";
    public String gifttype = "";

    /**
     * This second group of fields also defaults to "", and pric and market_price are strings, so
     * any price arithmetic needs conversion by the caller.
     */
    public String product_id = "";
    public String product_pic = "";
    public String pric = "";
    public String market_price = "";
    public String pic_tag = "";
    public String pay_modes = "";
    public String title = "";


    public String getCarname() {
        return carname;
    }


    public String getEndtime() {
        return endtime;
    }

    public String getGifttype() {
        return gifttype;
    }

    public String getGold() {
        return gold;
    }

    public String getGoldtxt() {
        return goldtxt;
    }

    public String getId() {
        return id;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPic() {
        return pic;
    }

    public String getPic_small() {
        return pic_small;
    }

    public String getPic_tag() {
        return pic_tag;
    }

    public String getPric() {
        return pric;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_pic() {
        return product_pic;
    }

    public String getText() {
        return text;
    }

    public String getTimelong() {
        return timelong;
    }

    public String getTitle() {
        return title;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setGifttype(String gifttype) {
        this.gifttype = gifttype;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setGoldtxt(String goldtxt) {
        this.goldtxt = goldtxt;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts null as well; after setIsSelect(null), getIsSelect returns null and toString shows
     * isSelect='null'.
     */
    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }

    public void setPic_tag(String pic_tag) {
        this.pic_tag = pic_tag;
    }

    public void setPric(String pric) {
        this.pric = pric;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_pic(String product_pic) {
        this.product_pic = product_pic;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every field in declaration order as name='value', so a fresh instance prints id='',
     * carname='' and so on, with isSelect='0'. A field set to null prints as 'null' inside the
     * quotes, and quotes inside values are not escaped.
     */
    @Override
    public String toString() {
        return "LiveCar{" +
                "id='" + id + '\'' +
                ", carname='" + carname + '\'' +
                ", gold='" + gold + '\'' +
                ", goldtxt='" + goldtxt + '\'' +
                ", pic='" + pic + '\'' +
                ", pic_small='" + pic_small + '\'' +
                ", text='" + text + '\'' +
                ", timelong='" + timelong + '\'' +
                ", isSelect='" + isSelect + '\'' +
                ", endtime='" + endtime + '\'' +
                ", isshow='" + isshow + '\'' +
                ", gifttype='" + gifttype + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_pic='" + product_pic + '\'' +
                ", pric='" + pric + '\'' +
                ", market_price='" + market_price + '\'' +
                ", pic_tag='" + pic_tag + '\'' +
                ", pay_modes='" + pay_modes + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
