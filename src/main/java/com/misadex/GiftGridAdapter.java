package com.misadex;

public class GiftGridAdapter {
}
