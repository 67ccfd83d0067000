package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * Answer of the bottom menu request of a chat or room screen: the menu entries.
 */
public class BottomMenuBean extends BaseBean {

    /**
     * Kept in the order given; may be null when nothing was set.
     */
    public List<MenuData> data;

    public List<MenuData> getData() {
        return data;
    }

    public void setData(List<MenuData> data) {
        this.data = data;
    }
}
