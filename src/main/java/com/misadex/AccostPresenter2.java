package com.misadex;

public interface AccostPresenter2 {
    void setInviteCode(String p0);

    void detachView();
    void accost(String p0, String p1, String p2, String p3, Object p4);

    void detach();

    void requestBlindDate(Object p0, String p1, Object p2);

    void search(String p0);
}
