package com.misadex;

public final class ContinuationAdapterD implements Continuation2 {
    @Override
    public Object accept(Object obj, Continuation continuation) {
        return null;
    }
}
