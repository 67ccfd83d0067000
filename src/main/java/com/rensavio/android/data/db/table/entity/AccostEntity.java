/*
 * Plain data holder for one row of data: the current user's id, the other party's id, the accost
 * type, and first and last times stored as long values. Public fields are mirrored by getters and
 * setters. The full constructor takes the two times in a different order from their declaration.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class AccostEntity extends DBEntity {
    /**
     * 主键
     */
    public Long _id;

    /**
     * 当前用户ID
     */
    public String user_id;

    /**
     * 好友ID
     */
    public String blog_id;

    /**
     * 搭讪类型
     */
    public String accost_type;

    /**
     * 首次搭訕時間
     */
    public long call_time_first;

    /**
     * 最后一次搭訕時間
     */
    public long call_time;

    /**
     * Fixed serialization version id, used by Java serialization when instances are serialized.
     */
    public static final long serialVersionUID = 1870920784478490806L;

    public String getAccost_type() {
        return accost_type;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public long getCall_time() {
        return call_time;
    }

    public long getCall_time_first() {
        return call_time_first;
    }

    public String getUser_id() {
        return user_id;
    }

    public Long get_id() {
        return _id;
    }

    public void setAccost_type(String accost_type) {
        this.accost_type = accost_type;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public void setCall_time(long call_time) {
        this.call_time = call_time;
    }

    public void setCall_time_first(long call_time_first) {
        this.call_time_first = call_time_first;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
    /**
     * Leaves _id and the three strings null and both times at 0.
     */
    public AccostEntity(){}

    /**
     * call_time comes before call_time_first here, the reverse of the field order. Both are long,
     * so swapped arguments compile and silently swap the two times.
     */
    public AccostEntity(Long _id, String user_id, String blog_id, String accost_type, long call_time, long call_time_first) {
        this._id = _id;
        this.user_id = user_id;
        this.blog_id = blog_id;
        this.accost_type = accost_type;
        this.call_time = call_time;
        this.call_time_first = call_time_first;
    }
}
