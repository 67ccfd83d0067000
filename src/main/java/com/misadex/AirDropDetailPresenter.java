package com.misadex;

public interface AirDropDetailPresenter {

}
