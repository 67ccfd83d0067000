package com.misadex;

public class CommentPresenter {
}
