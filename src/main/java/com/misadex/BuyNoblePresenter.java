package com.misadex;

public class BuyNoblePresenter {
    public BuyNoblePresenter() {
    }

    public BuyNoblePresenter(Object p0) {
    }

}
