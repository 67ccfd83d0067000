/*
 * Every method is empty: the setters and loaders ignore their argument, and showError always
 * answers false.
 */
package com.misadex;

import com.obdario.view.asynctask.AttractlistAsyncTask.AttractlistDataBean;

public class AttractListView {
    public void setPresenter(NearbySearchPresenter p0) {}

    public boolean showError(ApiError p0) { return false; }

    public void onAttractListLoaded(AttractlistDataBean p0) {}
}
