package com.misadex;

public class GiftWallPresenter {
}
