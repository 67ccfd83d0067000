package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class HuihuiNoUserCacheEntity extends DBEntity{

    public static final String KEY_ABC_PARMEAR = "KEY_ABC_PARMEAR";


    @Id
    public Long _id;
    @Property(nameInDb = "key")
    @Unique
    public String key;
    public String json;

    public String getJson() {
        return json;
    }

    public String getKey() {
        return key;
    }

    public Long get_id() {
        return _id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Generated(hash = 2090969387)
    public HuihuiNoUserCacheEntity(Long _id, String key, String json) {
        this._id = _id;
        this.key = key;
        this.json = json;
    }

    @Generated(hash = 1467818635)
    public HuihuiNoUserCacheEntity() {
    }
}
