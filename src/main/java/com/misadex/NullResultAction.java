package com.misadex;

public final class NullResultAction implements SuspendAction {
    @Override
    public Object perform(Object obj, ResumeCallback callback) {
        return null;
    }
}
