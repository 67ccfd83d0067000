package com.misadex;

public class AdvertisingIdFetcher {
}
