package com.misadex;

public class ImageLoader {
}
