package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 附近的用户
 */
@Entity
public class NearByUserEntity extends DBEntity{
    @Id
    public Long _id;
    public String userid;
    public String tag;
    public String signsound_show;
    public String getSignsound_show() {
        return signsound_show;
    }

    public String getTag() {
        return tag;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    public void setSignsound_show(String signsound_show) {
        this.signsound_show = signsound_show;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 672927863)
    public NearByUserEntity(Long _id, String userid, String tag,
            String signsound_show) {
        this._id = _id;
        this.userid = userid;
        this.tag = tag;
        this.signsound_show = signsound_show;
    }

    @Generated(hash = 700140225)
    public NearByUserEntity() {
    }


}
