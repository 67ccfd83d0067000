package com.misadex;

public final class EmptyResultAction implements SuspendAction {
    @Override
    public Object perform(Object obj, ResumeCallback callback) {
        return null;
    }
}
