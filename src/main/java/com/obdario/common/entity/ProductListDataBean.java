/*
 * Serializable entry with string fields for titles, colours, font sizes, price, currency, tags,
 * dialog text and two reduce-text values, plus a list of RechargeData.TopImgBean entries. Every
 * value, including sizes, colours and price, is kept as text, so parsing is left to callers. Most
 * accessors follow their field names, but the reduce-text pairs do not: ali_reduce_text is read
 * with getAli_reduce_text and written with setAiLiPayReduceText, and wx_reduce_text uses
 * getWxReduceText and setWxReduceText.
 */
package com.obdario.common.entity;

import com.obdario.pay.model.RechargeData;

import java.io.Serializable;
import java.util.List;

public class ProductListDataBean implements Serializable  {
    public String title;
    public String icon;
    public String price_text;
    public String price_text_tag;
    /**
     * id is a String, and nothing here enforces its uniqueness across the entries of a list.
     */
    public String id;
    /**
     * default_selected is a String, not a boolean; this class gives its values no meaning, and
     * several entries in one list may carry the same value.
     */
    public String default_selected;
    /**
     * This pay_modes belongs to a single entry and is not tied by this class to the pay_modes of
     * any enclosing list bean.
     */
    public String pay_modes;
    public String title_color;
    public String subtitle;
    public String subtitle_color;
    /**
     * Like the other font size, colour and bold fields, this is text; a caller that needs a number
     * must parse it and handle null or non-numeric input.
     */
    public String subtitle_font_size;
    public String description;
    public String dynamic_tag;
    public String static_tag;
    public String price_text_tag_font_size;
    public String price_text_font_size;
    public String currency;
    /**
     * price and price_text are separate fields with no derivation between them, so setting one
     * leaves the other unchanged.
     */
    public String price;
    public String appstore_buyid;
    public String dialog_coin_title;
    public String dialog_coin_icon;
    public String dialog_coin_describe;

    /**
     * list_title and its font fields form a second title group alongside title, title_color and
     * subtitle; each field is set on its own.
     */
    public String list_title;
    public String list_title_font_bold;
    public String list_title_font_size;

    /**
     * 微信立减
     */
    public String wx_reduce_text;
    /**
     * 支付宝立减
     */
    public String ali_reduce_text;

    /**
     * Returns the same field that setAiLiPayReduceText writes.
     */
    public String getAli_reduce_text() {
        return ali_reduce_text;
    }

    /**
     * Writes ali_reduce_text; since this name does not match the getter's, JavaBeans-style
     * accessor pairing sees a read-only ali_reduce_text and a separate write-only
     * aiLiPayReduceText.
     */
    public void setAiLiPayReduceText(String ali_reduce_text) {
        this.ali_reduce_text = ali_reduce_text;
    }

    /**
     * getWxReduceText and setWxReduceText both act on wx_reduce_text, though the field and the
     * accessors are named in different styles.
     */
    public String getWxReduceText() {
        return wx_reduce_text;
    }

    public void setWxReduceText(String wxReduceText) {
        this.wx_reduce_text = wxReduceText;
    }

    public String getDialog_coin_describe() {
        return dialog_coin_describe;
    }

    public String getDialog_coin_icon() {
        return dialog_coin_icon;
    }

    public String getDialog_coin_title() {
        return dialog_coin_title;
    }

    public String getAppstore_buyid() {
        return appstore_buyid;
    }


    /**
     * top_img is declared among the methods; it starts null, and setTop_img keeps the caller's
     * list without copying, so later edits to that list show here.
     */
    public List<RechargeData.TopImgBean> top_img;

    public List<RechargeData.TopImgBean> getTop_img() {
        return top_img;
    }

    public void setTop_img(List<RechargeData.TopImgBean> top_img) {
        this.top_img = top_img;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDefault_selected() {
        return default_selected;
    }

    public String getDescription() {
        return description;
    }

    public String getDynamic_tag() {
        return dynamic_tag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getList_title() {
        return list_title;
    }

    public String getList_title_font_bold() {
        return list_title_font_bold;
    }

    public String getList_title_font_size() {
        return list_title_font_size;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getPrice_text_font_size() {
        return price_text_font_size;
    }

    public String getPrice_text_tag() {
        return price_text_tag;
    }

    public String getPrice_text_tag_font_size() {
        return price_text_tag_font_size;
    }

    public String getStatic_tag() {
        return static_tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_color() {
        return subtitle_color;
    }

    public String getSubtitle_font_size() {
        return subtitle_font_size;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDefault_selected(String default_selected) {
        this.default_selected = default_selected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDialog_coin_describe(String dialog_coin_describe) {
        this.dialog_coin_describe = dialog_coin_describe;
    }

    public void setDialog_coin_icon(String dialog_coin_icon) {
        this.dialog_coin_icon = dialog_coin_icon;
    }

    public void setDialog_coin_title(String dialog_coin_title) {
        this.dialog_coin_title = dialog_coin_title;
    }

    public void setDynamic_tag(String dynamic_tag) {
        this.dynamic_tag = dynamic_tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public void setList_title_font_bold(String list_title_font_bold) {
        this.list_title_font_bold = list_title_font_bold;
    }

    public void setList_title_font_size(String list_title_font_size) {
        this.list_title_font_size = list_title_font_size;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setPrice_text_font_size(String price_text_font_size) {
        this.price_text_font_size = price_text_font_size;
    }

    public void setPrice_text_tag(String price_text_tag) {
        this.price_text_tag = price_text_tag;
    }

    public void setPrice_text_tag_font_size(String price_text_tag_font_size) {
        this.price_text_tag_font_size = price_text_tag_font_size;
    }

    public void setStatic_tag(String static_tag) {
        this.static_tag = static_tag;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitle_color(String subtitle_color) {
        this.subtitle_color = subtitle_color;
    }

    public void setSubtitle_font_size(String subtitle_font_size) {
        this.subtitle_font_size = subtitle_font_size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }
}
