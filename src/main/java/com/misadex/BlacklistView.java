package com.misadex;

public interface BlacklistView {
    void setPresenter(CallViewBinder p0);

    void attachView(ApiError p0);
    void onBlacklistRemoved(Object p0);
}
