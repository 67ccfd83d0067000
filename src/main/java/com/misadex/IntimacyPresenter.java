package com.misadex;

public interface IntimacyPresenter {
    void handleError(String p0);

    void requestUserInfo(String p0);

    void detachView();

    Object addBlackList(String p0);
}
