package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class NewchatTopMessageEntity extends DBEntity {
    @Id(autoincrement = true)
    public Long _id;

    public String title;
    public String body;
    public String text;
    @Unique
    public String fromUserid;
    public String tag;

    public String getBody() {
        return body;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public Long get_id() {
        return _id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 664815966)
    public NewchatTopMessageEntity(Long _id, String title, String body,
            String text, String fromUserid, String tag) {
        this._id = _id;
        this.title = title;
        this.body = body;
        this.text = text;
        this.fromUserid = fromUserid;
        this.tag = tag;
    }

    @Generated(hash = 2014356334)
    public NewchatTopMessageEntity() {
    }


}
