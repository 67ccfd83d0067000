package com.misadex;

public class CommentAdapter {
}
