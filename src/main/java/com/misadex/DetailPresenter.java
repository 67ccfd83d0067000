package com.misadex;

public class DetailPresenter {
    public void detachView() {}

    public Object getDefaultBirthday(String p0) { return null; }
}
