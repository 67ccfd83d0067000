package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GiftDownloadEntity extends DBEntity{
    @Id
    public Long _id;
    public String gift_id;//gift的id
    public String gift_type;//gift的类型
    public String gift_anim_zip;//zip包的下载路径
    public String time_stamp;//礼物dress的更新时间
    public int state;//下载状态，0：未下载，1：下载成功，2：下载失败，3：下载等待

    public String getGift_anim_zip() {
        return gift_anim_zip;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_type() {
        return gift_type;
    }

    public int getState() {
        return state;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public Long get_id() {
        return _id;
    }

    public void setGift_anim_zip(String gift_anim_zip) {
        this.gift_anim_zip = gift_anim_zip;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 539740426)
    public GiftDownloadEntity(Long _id, String gift_id, String gift_type,
            String gift_anim_zip, String time_stamp, int state) {
        this._id = _id;
        this.gift_id = gift_id;
        this.gift_type = gift_type;
        this.gift_anim_zip = gift_anim_zip;
        this.time_stamp = time_stamp;
        this.state = state;
    }

    @Generated(hash = 866442440)
    public GiftDownloadEntity() {
    }
}
