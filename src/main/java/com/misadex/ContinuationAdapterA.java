package com.misadex;

public final class ContinuationAdapterA implements SuspendChain {
    @Override
    public Object collect(Continuation2 continuation2, Continuation continuation) {
        return null;
    }
}
