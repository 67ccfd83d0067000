/*
 * SuspendFlow implementation whose collect ignores its arguments and returns null.
 */
package com.misadex;

public final class SuspendAdapter implements SuspendFlow{

    @Override
    public Object collect(SuspendAction action, Continuation continuation) {
        return null;
    }
}
