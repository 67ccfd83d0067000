package com.misadex;

public class AdvertisingIdPreferences {
}
