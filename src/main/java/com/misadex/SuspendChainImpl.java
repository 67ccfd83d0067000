package com.misadex;

public final class SuspendChainImpl implements SuspendChain {
    @Override
    public Object collect(SuspendAction action, Continuation continuation) {
        return null;
    }
}
