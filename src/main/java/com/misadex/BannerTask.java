package com.misadex;

public class BannerTask {
}
