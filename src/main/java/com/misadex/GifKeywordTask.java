package com.misadex;

public class GifKeywordTask {
}
