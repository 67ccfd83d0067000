package com.misadex;

import com.obdario.chat.model.bean.KXQAccostRequestListBean;

public interface AccostView extends BaseView2<FollowContract> {
    void showAccostRequestList(KXQAccostRequestListBean requestList);

    void showError(String message);
}
