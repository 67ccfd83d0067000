package com.misadex;

public final class DefaultResultAction implements SuspendAction {
    @Override
    public Object perform(Object obj, ResumeCallback callback) {
        return null;
    }
}
