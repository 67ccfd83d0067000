package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocalMessageIdEntity extends DBEntity {
    @Id
    public Long _id;
    public String msgID;
    public String localKey;//存放一些本地消息的key,建议大写
    public String localType;//存放一些本地消息的Type,建议大写

    public String getLocalKey() {
        return localKey;
    }

    public String getLocalType() {
        return localType;
    }

    public String getMsgID() {
        return msgID;
    }

    public Long get_id() {
        return _id;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 797741967)
    public LocalMessageIdEntity(Long _id, String msgID, String localKey, String localType) {
        this._id = _id;
        this.msgID = msgID;
        this.localKey = localKey;
        this.localType = localType;
    }

    @Generated(hash = 989192340)
    public LocalMessageIdEntity() {
    }


}
