package com.misadex;

public class CarPresenter {
    public CarPresenter() {
    }

    public CarPresenter(Object p0) {
    }

}
