package com.misadex;

public class AdvertisingIdCallback {
}
