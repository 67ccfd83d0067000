/*
 * Row recording a blocked user's id and a date. The date is kept as a String, not a numeric time.
 * Getters and setters only read and write the public fields, and the no-arg constructor leaves all
 * three null.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 拉黑用户
 */
public class BlackUserEntity extends DBEntity {
    /**
     * 主键
     */
    public Long _id;

    /**
     * 拉黑用户ID
     */
    public String userid;

    /**
     * 日期
     */
    public String datetime;

    /**
     * Returned exactly as stored. Its format is not checked here.
     */
    public String getDatetime() {
        return datetime;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
    public BlackUserEntity(){}

    /**
     * Arguments are stored as given, in field order.
     */
    public BlackUserEntity(Long _id, String userid, String datetime) {
        this._id = _id;
        this.userid = userid;
        this.datetime = datetime;
    }
}
