/*
 * Holds seventeen string fields for a sign-in popup: status values (type, code, message), tag and
 * value fields, image urls and display texts. It has only plain getters and setters with no
 * parsing, checks or defaults, so each field is null until set and any string is accepted. Unlike
 * the other data classes it declares no serialVersionUID, so Java computes one from the class
 * shape and adding or removing a field changes it.
 */
package com.obdario.daily.data;

import java.io.Serializable;

/**
 * @ClassName SignPopupInfoBean
 */
public class SignPopupInfoBean implements Serializable {

    /**
     * type, code and message are kept as raw strings; compare them as text with the constant first
     * so that null is tolerated.
     */
    public String type;
    public String code;
    public String message;


    /**
     * Even fields such as times, value and ts are strings here, so a caller needing a number must
     * parse it and handle null or non-numeric text.
     */
    public String times;
    public String tag;
    public String value;
    public String ts;
    public String next_tag;

    /**
     * The image fields hold whatever url strings are set; nothing here checks that they are well
     * formed or non-empty.
     */
    public String img_url_o;
    public String img_url_h;
    public String tag_text;
    public String tag_text_icon;
    public String tag_close;
    public String sign_img;
    public String sign_bgimg;
    public String double_desc;
    public String next_tag_text;

    public String getCode() {
        return code;
    }

    public String getDouble_desc() {
        return double_desc;
    }

    public String getImg_url_h() {
        return img_url_h;
    }

    public String getImg_url_o() {
        return img_url_o;
    }

    public String getMessage() {
        return message;
    }

    public String getNext_tag() {
        return next_tag;
    }

    public String getNext_tag_text() {
        return next_tag_text;
    }

    public String getSign_img() {
        return sign_img;
    }
    public String getSign_bgimg() {
        return sign_bgimg;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_close() {
        return tag_close;
    }

    public String getTag_text() {
        return tag_text;
    }

    public String getTag_text_icon() {
        return tag_text_icon;
    }

    public String getTimes() {
        return times;
    }

    public String getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDouble_desc(String double_desc) {
        this.double_desc = double_desc;
    }

    public void setImg_url_h(String img_url_h) {
        this.img_url_h = img_url_h;
    }

    public void setImg_url_o(String img_url_o) {
        this.img_url_o = img_url_o;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNext_tag(String next_tag) {
        this.next_tag = next_tag;
    }

    public void setNext_tag_text(String next_tag_text) {
        this.next_tag_text = next_tag_text;
    }
    public void setSign_bgimg(String sign_bgimg) {
        this.sign_bgimg = sign_bgimg;
    }
    public void setSign_img(String sign_img) {
        this.sign_img = sign_img;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_close(String tag_close) {
        this.tag_close = tag_close;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public void setTag_text_icon(String tag_text_icon) {
        this.tag_text_icon = tag_text_icon;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
