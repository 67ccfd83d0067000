/*
 * Cache row pairing a user id with that user's avatar album, kept as one string. Getters and
 * setters only read and write the public fields. The no-arg constructor leaves all three fields
 * null.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 头像相册缓存，直接json
 */
public class AvatarAlbumEntity extends DBEntity {
    /**
     * 主键
     */
    public Long _id;

    /**
     * 用户id
     */
    public String userid;

    /**
     * 头像相册
     */
    public String avatar_album;

    public String getAvatar_album() {
        return avatar_album;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    public void setAvatar_album(String avatar_album) {
        this.avatar_album = avatar_album;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
    public AvatarAlbumEntity(){}

    /**
     * Arguments are stored as given, in field order.
     */
    public AvatarAlbumEntity(Long _id, String userid, String avatar_album) {
        this._id = _id;
        this.userid = userid;
        this.avatar_album = avatar_album;
    }
}
