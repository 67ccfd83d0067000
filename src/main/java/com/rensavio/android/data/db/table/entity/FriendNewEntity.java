package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FriendNewEntity extends DBEntity{
    @Id
    public Long _id;
    public String userid;
    public String firstLetter;

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 400769737)
    public FriendNewEntity(Long _id, String userid, String firstLetter) {
        this._id = _id;
        this.userid = userid;
        this.firstLetter = firstLetter;
    }

    @Generated(hash = 1507462725)
    public FriendNewEntity() {
    }


}
