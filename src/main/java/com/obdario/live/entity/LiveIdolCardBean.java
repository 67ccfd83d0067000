/*
 * Holds the call card a viewer has in the live room and adds card fields to those inherited from
 * HotlistBean. The status and auto-show flags arrive as text and are read through two boolean
 * helpers, while end_time alone is a numeric long.
 */
package com.obdario.live.entity;

/***
 * 直播间来电卡 entity类
 */
public class LiveIdolCardBean extends HotlistBean {


    /**
     * card_id : 42
     * card_name : 来电卡
     * card_status : 1
     * card_desc : 用于专属守护，上麦抢麦时优先排序权益
     * btn_text : 开通专属守护
     * end_time : 1582181875
     * title : 您还有来电卡
     * auto_show : 1
     */

    public String card_id;
    public String card_name;
    public String card_status; //来电卡是否已用（1已用0未用）
    public String card_desc; //来电卡描述
    public String btn_text; //按钮文字
    public String card_img;
    /**
     * Unlike the other fields, this one is a long, so an unset value is 0 rather than null.
     */
    public long end_time;
    public String title; //自己可用来电卡弹窗标题
    public String auto_show; //自动弹窗

    /**
     * True only when auto_show is exactly "1". Null or any other text means the dialog is not
     * shown automatically.
     */
    public boolean autoShowDialog() {
        return "1".equals(auto_show);
    }

    /**
     * Compares card_status with "1", so a null or unexpected status is reported as not used.
     */
    public boolean cardUsed() {
        return "1".equals(card_status);
    }

    public String getAuto_show() {
        return auto_show;
    }

    public void setAuto_show(String auto_show) {
        this.auto_show = auto_show;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getCard_desc() {
        return card_desc;
    }

    public void setCard_desc(String card_desc) {
        this.card_desc = card_desc;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_img() {
        return card_img;
    }

    public void setCard_img(String card_img) {
        this.card_img = card_img;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    /**
     * Returns the stored long as is, with no unit conversion.
     */
    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
