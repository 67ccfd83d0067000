/*
 * Contact view whose presenter setter, result callback and error callback all ignore their
 * arguments.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class ContactView {
    public void setPresenter(FamilyPresenter p0) {}

    public void onContactResult(BaseBean p0, String p1) {}

    public void onRequestError(ApiError p0) {}
}
