/*
 * A plain serializable holder for one gift-wall entry. All twelve fields are public Strings with
 * matching getters and setters, and nothing here converts, checks or derives a value. Counts and
 * amounts such as num, price and jifen therefore arrive as text and must be parsed before any
 * arithmetic.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A gift as a user's gift wall lists it: the gift's id, name, picture, how many were received
 * (num), its animation type, price and points, category, description, intimacy gained and link.
 */
public class MyGift implements Serializable {
    public String id;
    public String name;
    public String image;
    /**
     * Kept as a String, so a missing count stays null rather than becoming 0.
     */
    public String num;
    /**
     * Stored as text, so any check on it is a string comparison.
     */
    public String anim_type;
    public String multi;
    public String price;
    public String jifen;
    public String category;
    public String desc;
    public String friendly;
    public String url;

    /**
     * Each getter and setter below only reads or writes its field, with no null check or trimming.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    /**
     * price, like num, may be null or non-numeric, and parsing it can fail.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
