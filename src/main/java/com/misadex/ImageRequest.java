package com.misadex;

public class ImageRequest {
}
