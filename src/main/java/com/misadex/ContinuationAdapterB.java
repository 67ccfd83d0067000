package com.misadex;

public final class ContinuationAdapterB implements SuspendAction {
    @Override
    public Object invoke(Object obj, Continuation continuation) {
        return null;
    }
}
