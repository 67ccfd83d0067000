package com.misadex;

public class BasePagerAdapter {
}
