package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.List;

/**
 * The answer of a user search (by id or accurate search): the users found.
 */
public class SearchUserBean extends BaseBean {
    /**
     * May be null or empty when no user matches; check before reading an item.
     */
    public List<UserBaseInfo> data;

    public List<UserBaseInfo> getData() {
        return data;
    }

    public void setData(List<UserBaseInfo> data) {
        this.data = data;
    }
}
