/*
 * Serializable record of a card's like state for one user: a favorited status, the user id and a
 * type, all strings set and read through plain accessors with no check on allowed values.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 卡片展示类型
 */
public class CardLikeDisLikeBean implements Serializable {

    public String favorited_status;

    public String userid;
    public String type;

    public String getFavorited_status() {
        return favorited_status;
    }

    public void setFavorited_status(String favorited_status) {
        this.favorited_status = favorited_status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
