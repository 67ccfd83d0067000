package com.misadex;

public class CommentListAdapter {
}
