package com.misadex;

public class DetailPresenter {
}
