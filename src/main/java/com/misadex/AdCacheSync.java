package com.misadex;

public class AdCacheSync {
}
