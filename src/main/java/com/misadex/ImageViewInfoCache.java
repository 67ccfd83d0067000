package com.misadex;

public class ImageViewInfoCache {
}
