package com.misadex;

import com.obdario.chat.entity.CallProductListBean;

public interface CallProductView {
    void setPresenter(CallViewBinder p0);

    boolean showCallProducts(CallProductListBean p0);

    void attachView(ApiError p0);
}
