package com.misadex;

public class AttractListView {
    public void setPresenter(NearbySearchPresenter p0) {}

    public void showError(ApiError p0) {}

    public void onAttractListLoaded(AttractlistDataBean p0) {}
}
