/*
 * Extends BaseBean with the same count and UserBaseInfo list as FocusBean, plus an int version,
 * all as plain fields. count is not derived from data, and data is null until set.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取个人中心中，好友列表
 */
public class FriendBean extends BaseBean implements Serializable {

    public int count;
    /**
     * version defaults to 0 when it is never set.
     */
    public int version;
    public ArrayList<UserBaseInfo> data;

    public int getCount() {
        return count;
    }

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(ArrayList<UserBaseInfo> data) {
        this.data = data;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
