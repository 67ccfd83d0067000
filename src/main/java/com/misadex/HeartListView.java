/*
 * View contract that receives heart-list items from HeartListPresenter, with a flag set when they
 * come from a load-more page.
 */
package com.misadex;

import com.obdario.me.model.bean.HeartListDataBean;

import java.util.List;

public interface HeartListView extends ViewContract<HeartListPresenter>
{
    void onHeartListLoaded(List<HeartListDataBean.DataBean> data, boolean isLoadMore);
}
