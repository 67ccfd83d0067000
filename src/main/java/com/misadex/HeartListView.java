package com.misadex;

import com.obdario.me.model.bean.HeartListDataBean;

import java.util.List;

public interface HeartListView extends BaseView2<HeartListPresenter>
{
    void onHeartListLoaded(List<HeartListDataBean.DataBean> data, boolean isLoadMore);
}
