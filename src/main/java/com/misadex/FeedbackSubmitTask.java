package com.misadex;

public class FeedbackSubmitTask {
    public void execute(Object p0) {}
}
