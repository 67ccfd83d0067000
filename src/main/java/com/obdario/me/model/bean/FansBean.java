/*
 * Extends BaseBean with an ArrayList of UserBaseInfo entries, an int count, a long time and a
 * String show_del. count is stored on its own and is not derived from data, so the two can differ.
 * data stays null until it is set.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取个人中心中，粉丝列表
 */
public class FansBean extends BaseBean implements Serializable {


    public int count;
    public ArrayList<UserBaseInfo> data;
    /**
     * Unlike CommonTagBean, which keeps time as a String, this time is a long and defaults to 0.
     */
    public long time;
    public String show_del;


    public int getCount() {
        return count;
    }

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public String getShow_del() {
        return show_del;
    }

    public long getTime() {
        return time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(ArrayList<UserBaseInfo> data) {
        this.data = data;
    }

    public void setShow_del(String show_del) {
        this.show_del = show_del;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
