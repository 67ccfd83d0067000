package com.misadex;

public class ImageLoadListener {
}
