/*
 * Implements collect by ignoring both arguments and returning null.
 */
package com.misadex;

public final class SuspendChainImpl implements SuspendFlow {
    @Override
    public Object collect(SuspendAction action, Continuation continuation) {
        return null;
    }
}
