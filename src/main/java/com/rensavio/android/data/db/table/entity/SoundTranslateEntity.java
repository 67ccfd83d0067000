package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class SoundTranslateEntity extends DBEntity{
    @Id
    public Long _id;
    @Unique
    public String mid;
    public String content;
    public String userid;

    public String getContent() {
        return content;
    }

    public String getMid() {
        return mid;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 445289883)
    public SoundTranslateEntity(Long _id, String mid, String content,
            String userid) {
        this._id = _id;
        this.mid = mid;
        this.content = content;
        this.userid = userid;
    }

    @Generated(hash = 192300507)
    public SoundTranslateEntity() {
    }
}
