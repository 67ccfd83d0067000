package com.misadex;

public class DetailPresenter {
    public void detachView() {}

    public String getDefaultBirthday(String p0) { return null; }
}
