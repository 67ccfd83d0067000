/*
 * Every view method has an empty body, and both show methods return false, so nothing displays and
 * no response counts as handled.
 */
package com.misadex;

import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.chat.entity.GoodNumSelectedBean;
import com.obdario.model.entity.HBaseBean;

public class GoodNumView {
    public void setPresenter(CallViewBinder p0) {}

    public boolean showGoodNums(HBaseBean<IntimacyGoodNumResult> p0) { return false; }

    public void attachView(ApiError p0) {}

    public boolean showGoodNumSelected(HBaseBean<GoodNumSelectedBean> p0) { return false; }
}
