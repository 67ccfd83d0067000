/*
 * Extends BaseBean with an int count and an ArrayList of UserBaseInfo entries. count is set
 * separately and is not computed from data, which is null until set, so code should not assume
 * count equals data.size().
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取个人中心中，关注列表的返回bean
 */
public class FocusBean extends BaseBean implements Serializable {

    public int count;
    public ArrayList<UserBaseInfo> data;

    public int getCount() {
        return count;
    }

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(ArrayList<UserBaseInfo> data) {
        this.data = data;
    }

}
