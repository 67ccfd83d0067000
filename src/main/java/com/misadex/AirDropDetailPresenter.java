package com.misadex;

public interface AirDropDetailPresenter {
    Object loadAirDropDetail(Object p0);

    Object release();
}
