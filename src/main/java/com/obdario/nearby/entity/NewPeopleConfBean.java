package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * Where newcomers are marked ("1" in the nearby list, "1" in the feed) and for how many days after
 * registering a user counts as new.
 */
public class NewPeopleConfBean implements Serializable {
    /**
     * Both flags are text compared with "1". register_day is a day count in text and must be
     * parsed, with a fallback for null or empty.
     */
    public String nearlist;
    public String blog_list;
    public String register_day;

    public String getNearlist() {
        return nearlist;
    }

    public void setNearlist(String nearlist) {
        this.nearlist = nearlist;
    }

    public String getBlog_list() {
        return blog_list;
    }

    public void setBlog_list(String blog_list) {
        this.blog_list = blog_list;
    }

    public String getRegister_day() {
        return register_day;
    }

    public void setRegister_day(String register_day) {
        this.register_day = register_day;
    }
}
