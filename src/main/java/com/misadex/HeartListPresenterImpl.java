package com.misadex;

public class HeartListPresenterImpl {
    public HeartListPresenterImpl() {
    }

    public HeartListPresenterImpl(Object p0) {
    }

}
