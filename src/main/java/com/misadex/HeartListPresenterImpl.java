package com.misadex;

public class HeartListPresenterImpl {
}
