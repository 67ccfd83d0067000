package com.obdario.discover.model.bean;

import com.obdario.nearby.entity.AdInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * The banner ads of a list page (discover, nearby): each entry is an {@link AdInfo} with its picture
 * and the link opened on a tap.
 */
public class AdInfoBean extends BaseBean {
    /**
     * No default list is created, so this is null until set.
     */
    public List<AdInfo> data;

    public List<AdInfo> getData() {
        return data;
    }

    public void setData(List<AdInfo> data) {
        this.data = data;
    }
}
