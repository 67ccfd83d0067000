/*
 * Keeps one relationship record for a user id: a follow value, a from date and a to date,
 * blog_general and blog_list values and a handle_notice value, all held as strings. It extends
 * DBEntity with a Long key that may be null. The getters and setters pass values straight through
 * to the public fields with no checks.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class FriendEntity extends DBEntity {
    public Long _id;
    public String userid;
    /**
     * A string rather than a boolean or int, so any flag it holds must be compared as text.
     */
    public String follow;
    /**
     * fromdate and todate are plain strings, so no format is enforced, and comparing them orders
     * by characters rather than by time, e.g. "2" sorts after "10".
     */
    public String fromdate;
    public String todate;
    public String blog_general;
    public String blog_list;
    public String handle_notice;

    /**
     * Copies all eight arguments in field order with no defaults, while the no-argument
     * constructor below leaves every field null.
     */
    public FriendEntity(Long _id, String userid, String follow, String fromdate, String todate, String blog_general, String blog_list, String handle_notice) {
        this._id = _id;
        this.userid = userid;
        this.follow = follow;
        this.fromdate = fromdate;
        this.todate = todate;
        this.blog_general = blog_general;
        this.blog_list = blog_list;
        this.handle_notice = handle_notice;
    }
    public FriendEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getBlog_general() {
        return blog_general;
    }

    public void setBlog_general(String blog_general) {
        this.blog_general = blog_general;
    }

    public String getBlog_list() {
        return blog_list;
    }

    public void setBlog_list(String blog_list) {
        this.blog_list = blog_list;
    }

    public String getHandle_notice() {
        return handle_notice;
    }

    public void setHandle_notice(String handle_notice) {
        this.handle_notice = handle_notice;
    }

}
