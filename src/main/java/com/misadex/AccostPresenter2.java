package com.misadex;

public interface AccostPresenter2 {
    void setInviteCode(String p0);

    void detachView();
}
