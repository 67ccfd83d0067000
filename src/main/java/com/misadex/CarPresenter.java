package com.misadex;

public class CarPresenter {
}
