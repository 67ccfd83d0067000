package com.misadex;

public class DeleteBlogTask {
}
