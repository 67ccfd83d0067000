package com.misadex;

public class DiscoverPresenter {
}
