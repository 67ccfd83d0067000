package com.misadex;

public final class ContinuationAdapterD implements SuspendAction {
    @Override
    public Object invoke(Object obj, Continuation continuation) {
        return null;
    }
}
