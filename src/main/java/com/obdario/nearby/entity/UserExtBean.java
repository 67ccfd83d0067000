/*
 * Serializable holder for extra profile values such as distance, counts, location, reward display
 * settings, constellation, weight and height, all kept as strings behind plain getters and
 * setters. Four fields, distance, username, like_sum and zan_sum, start out holding their own
 * field names as text. An unset instance therefore returns, for example, "distance" from
 * getDistance rather than null or an empty string, while the remaining fields start null. No field
 * is derived from another, and no method checks or converts a value.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape; adding or removing a
 * field changes it and prevents reading previously serialized instances.
 */
public class UserExtBean implements Serializable {


    /**
     * Each default equals the field's own name, so code that tests these for emptiness sees a
     * non-empty value until a setter replaces it.
     */
    public   String    distance       = "distance";
    public   String    username       = "username";
    public   String    like_sum       = "like_sum";
    public   String    zan_sum        = "zan_sum";
    public   String    location;
    /**
     * 显示打赏
     */
    public   String    show_reward;
    /**
     * 显示打赏状态文本
     */
    public   String    show_reward_text;
    public   String    use_video_type;


    public   String    constellation;
    /**
     * 卡片最底部文案
     */
    public   String    bottom_button_text;
    /**
     * 用户的体重
     */
    public   String    weight;
    /**
     * 用户的身高
     */
    public   String    height;


    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setBottom_button_text(String bottom_button_text) {
        this.bottom_button_text = bottom_button_text;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLike_sum(String like_sum) {
        this.like_sum = like_sum;
    }

    public void setZan_sum(String zan_sum) {
        this.zan_sum = zan_sum;
    }


    public void setLocation(String location) {
        this.location = location;
    }

    public void setShow_reward(String show_reward) {
        this.show_reward = show_reward;
    }

    public void setShow_reward_text(String show_reward_text) {
        this.show_reward_text = show_reward_text;
    }

    public void setUse_video_type(String use_video_type) {
        this.use_video_type = use_video_type;
    }


    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDistance() {
        return distance;
    }

    public String getUsername() {
        return username;
    }

    public String getLike_sum() {
        return like_sum;
    }

    public String getZan_sum() {
        return zan_sum;
    }

    public String getLocation() {
        return location;
    }

    public String getShow_reward() {
        return show_reward;
    }

    public String getShow_reward_text() {
        return show_reward_text;
    }

    public String getUse_video_type() {
        return use_video_type;
    }


    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getBottom_button_text() {
        return bottom_button_text;
    }
}
