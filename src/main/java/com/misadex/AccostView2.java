package com.misadex;

import com.obdario.chat.model.bean.KXQAccostRequestListBean;

public interface AccostView2 {
    void setPresenter(ProfilePresenter p0);

    boolean showAccostRequestList(KXQAccostRequestListBean p0);

    void attachView(ApiError p0);
}
