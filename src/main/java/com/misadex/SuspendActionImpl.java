/*
 * An action whose invoke ignores its value and returns null.
 */
package com.misadex;

public final class SuspendActionImpl implements SuspendAction {

    @Override
    public Object invoke(Object value, Continuation continuation) {
        return null;
    }
}
