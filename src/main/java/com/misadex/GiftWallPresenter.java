package com.misadex;

public class GiftWallPresenter {
    public GiftWallPresenter() {
    }

    public GiftWallPresenter(Object p0) {
    }

}
