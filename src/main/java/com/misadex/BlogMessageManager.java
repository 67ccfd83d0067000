package com.misadex;

public class BlogMessageManager {
}
