package com.misadex;

public class FeedbackTypeListener {
}
