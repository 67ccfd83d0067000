package com.misadex;

public class BannerHolder {
}
