package com.misadex;

public class BlogTagsTask {
}
