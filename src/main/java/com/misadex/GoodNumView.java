package com.misadex;

import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.chat.entity.GoodNumSelectedBean;
import com.obdario.model.entity.HBaseBean;

public class GoodNumView {
    public void setPresenter(CallViewBinder p0) {}

    public void showGoodNums(HBaseBean<IntimacyGoodNumResult> p0) {}

    public void attachView(ApiError p0) {}

    public void showGoodNumSelected(HBaseBean<GoodNumSelectedBean> p0) {}
}
