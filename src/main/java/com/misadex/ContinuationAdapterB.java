package com.misadex;

public final class ContinuationAdapterB implements Continuation2 {
    @Override
    public Object accept(Object obj, Continuation continuation) {
        return null;
    }
}
