/*
 * Abstract SuspendFlow that leaves collect for subclasses to implement.
 */
package com.misadex;

public abstract class ChainHandler implements SuspendFlow {

    @Override
    public abstract Object collect(
            SuspendAction collector,
            Continuation continuation
    );
}
