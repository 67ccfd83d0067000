/*
 * Holds one cached server response per row, extending DBEntity: a Long _id, the owning userid, a
 * key naming the entry and the response text in jsonData, with plain public accessors.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 本地用户服务端数据表
 */
public class UserServerDataEntity extends DBEntity {

    /**本地主键id*/
    public Long _id;
    /**用户userid*/
    public String userid;
    public String key;
    /**
     * Kept as raw text; nothing here parses or checks it, so malformed JSON is stored and returned
     * unchanged.
     */
    public String jsonData;

    public UserServerDataEntity() {
    }

    public UserServerDataEntity(Long _id, String userid, String key, String jsonData) {
        this._id = _id;
        this.userid = userid;
        this.key = key;
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
