package com.misadex;

public class BuyNoblePresenter {
}
