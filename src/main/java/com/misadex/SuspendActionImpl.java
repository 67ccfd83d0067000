package com.misadex;

public final class SuspendActionImpl implements SuspendAction {

    @Override
    public Object perform(Object value, SuspendContinuation continuation) {
        return null;
    }
}
