package com.misadex;

public class IGameListView {
    public void setPresenter(Object p0) {}

    public boolean showError(Object p0) { return false; }

    public boolean showGameList(Object p0) { return false; }
}
