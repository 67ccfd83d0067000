/*
 * Serializable nobility summary holding an icon address, level, name and page address. All four
 * start as empty text, so a fresh instance never returns null until a setter stores null.
 */
package com.obdario.user.model;

import java.io.Serializable;

public class MyNobilityInfo implements Serializable {

    public String img_info = "";//贵族图标URL地址

    public String nobility_level = "";//当前贵族等级
    public String nobility_name = "";//贵族名称

    public String nobility_page = "";//贵族页面地址

    public String getImg_info() {
        return img_info;
    }

    /**
     * The level is text, not a number; parse it before comparing levels.
     */
    public String getNobility_level() {
        return nobility_level;
    }

    public String getNobility_name() {
        return nobility_name;
    }

    public String getNobility_page() {
        return nobility_page;
    }

    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setNobility_name(String nobility_name) {
        this.nobility_name = nobility_name;
    }

    public void setNobility_page(String nobility_page) {
        this.nobility_page = nobility_page;
    }
}
