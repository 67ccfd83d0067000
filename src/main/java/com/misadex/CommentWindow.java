package com.misadex;

public class CommentWindow {
}
