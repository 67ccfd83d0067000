package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MessageIdEntity extends DBEntity{
    @Id
    public Long _id;
    public String messageid;

    public String getMessageid() {
        return messageid;
    }

    public Long get_id() {
        return _id;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 598622956)
    public MessageIdEntity(Long _id, String messageid) {
        this._id = _id;
        this.messageid = messageid;
    }

    @Generated(hash = 368797172)
    public MessageIdEntity() {
    }


}
