package com.misadex;

public class FeedbackSubmitTask {
}
