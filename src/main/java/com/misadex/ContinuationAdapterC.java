package com.misadex;

public final class ContinuationAdapterC implements SuspendAction {
    @Override
    public Object invoke(Object obj, Continuation continuation) {
        return null;
    }
}
