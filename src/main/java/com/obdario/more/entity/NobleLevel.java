/*
 * Describes one noble tier: title, level, static and dynamic icons, corner badge image, privilege
 * count and a promotion flag held as a String. info links the tier to its NobleBuyInfo purchase
 * details.
 */
package com.obdario.more.entity;

import java.io.Serializable;

public class NobleLevel implements Serializable{
    /**
     * All String fields start as "", so getters return non-null values unless null is stored
     * explicitly.
     */
    public String title = "";
    public String level = "";
    public String icon = "";
    public String icon_dynamic = "";
    public String img_entrance = "";
    public String privilege_num = "";
    public String is_promotion = "";
    /**
     * Not initialized, so it is null until set. Code that reads getInfo().getPrices() must check
     * both info and prices, because NobleBuyInfo also leaves prices null by default.
     */
    public NobleBuyInfo info;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_dynamic() {
        return icon_dynamic;
    }

    public void setIcon_dynamic(String icon_dynamic) {
        this.icon_dynamic = icon_dynamic;
    }

    public String getImg_entrance() {
        return img_entrance;
    }

    public void setImg_entrance(String img_entrance) {
        this.img_entrance = img_entrance;
    }

    public NobleBuyInfo getInfo() {
        return info;
    }

    public void setInfo(NobleBuyInfo info) {
        this.info = info;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPrivilege_num() {
        return privilege_num;
    }

    public void setPrivilege_num(String privilege_num) {
        this.privilege_num = privilege_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
