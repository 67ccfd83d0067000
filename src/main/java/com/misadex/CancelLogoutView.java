/*
 * Accepts a profile presenter, an error and a cancel-logout result through methods with empty
 * bodies.
 */
package com.misadex;

import com.obdario.view.asynctask.CancelLogoutAsyncTask.CancelLogoutBean;

public class CancelLogoutView {
    public void setPresenter(ProfilePresenter p0) {}

    public void attachView(ApiError p0) {}

    public void onLogoutResult(CancelLogoutBean p0) {}
}
