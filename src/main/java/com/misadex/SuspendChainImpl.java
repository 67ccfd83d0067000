package com.misadex;

public final class SuspendChainImpl implements SuspendChain {
    @Override
    public Object collect(SuspendAction action, SuspendContinuation continuation) {
        return null;
    }
}
