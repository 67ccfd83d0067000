package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class RoomMessageEntity extends DBEntity {
    @Id
    public Long _id;
    public String roomId;
    public String msgId;
    public String extJson;
    public long createTime;
    public long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getExtJson() {
        return extJson;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Long get_id() {
        return _id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 1712960484)
    public RoomMessageEntity(Long _id, String roomId, String msgId, String extJson,
            long createTime, long updateTime) {
        this._id = _id;
        this.roomId = roomId;
        this.msgId = msgId;
        this.extJson = extJson;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    @Generated(hash = 1693325611)
    public RoomMessageEntity() {
    }


}
