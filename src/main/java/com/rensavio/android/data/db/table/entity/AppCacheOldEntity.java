/*
 * Deprecated cache row holding, per user id, two string payloads: ccc parameters and a chat room
 * list. Getters and setters only read and write the public fields. All four fields start null with
 * the no-arg constructor.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 通用缓存
 */
@Deprecated
public class AppCacheOldEntity extends DBEntity {
    /**
     * 主键
     */
    public Long _id;

    /**
     * 用户ID
     */
    public String userid;

    /**
     * ccc params
     */
    public String ccc_data;

    /**
     * 聊天室列表
     */
    public String chatroom_list;

    public String getCcc_data() {
        return ccc_data;
    }

    public String getChatroom_list() {
        return chatroom_list;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    public void setCcc_data(String ccc_data) {
        this.ccc_data = ccc_data;
    }

    public void setChatroom_list(String chatroom_list) {
        this.chatroom_list = chatroom_list;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
    /**
     * Every field starts null.
     */
    public AppCacheOldEntity(){}

    /**
     * Parameter order matches the field declaration order. Values are stored unchecked.
     */
    public AppCacheOldEntity(Long _id, String userid, String ccc_data, String chatroom_list) {
        this._id = _id;
        this.userid = userid;
        this.ccc_data = ccc_data;
        this.chatroom_list = chatroom_list;
    }
}
