/*
 * Describes one noble privilege: a description, an image, a name, a lit-up flag, and text, image
 * and button content for its detail view.
 */
package com.obdario.more.entity;

import java.io.Serializable;

public class NobleRight implements Serializable {

    /**
     * These first four fields default to "", so their getters return non-null values unless null
     * is stored.
     */
    public String description = "";
    public String img_url = "";
    public String name = "";
    public String is_start = "";   //是否点亮
    /**
     * Unlike the fields above, the four desc_ fields have no initializer and stay null until set,
     * so detail-page code must handle null for each of them.
     */
    public String desc_img;        //详情页大图地址
    public String desc_title;      //详情页选中后的标题
    public String desc_text;       //详情页选中后的文案
    public String desc_button;     //详情页按钮的文字


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_start() {
        return is_start;
    }

    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public void setDesc_img(String desc_img) {
        this.desc_img = desc_img;
    }

    public String getDesc_title() {
        return desc_title;
    }

    public void setDesc_title(String desc_title) {
        this.desc_title = desc_title;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public void setDesc_text(String desc_text) {
        this.desc_text = desc_text;
    }

    public String getDesc_button() {
        return desc_button;
    }

    public void setDesc_button(String desc_button) {
        this.desc_button = desc_button;
    }

}
