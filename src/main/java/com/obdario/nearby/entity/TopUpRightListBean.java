/*
 * Carries a list of popup rights items together with a page size, and the list getter creates an
 * empty list on first use so callers never receive null.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopUpRightListBean implements Serializable {
    /**
     * Holds the same item type as RightsInfoBean.rights_list, so that list can be passed in
     * directly.
     */
    public List<TopUpBean.DataBean.PopupInfoBean.RightsInfoBean.RightsListBean> data;
    /**
     * Starts at 3, the same default as RightsInfoBean.size_page.
     */
    public int size = 3;

    public List<TopUpBean.DataBean.PopupInfoBean.RightsInfoBean.RightsListBean> getData() {
        // Creates and stores an empty list when data is null, so later calls return that same list
        // and items added to it are kept.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<TopUpBean.DataBean.PopupInfoBean.RightsInfoBean.RightsListBean> data) {
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
