/*
 * TaskBase constructed with false, whose subclasses supply an execute method that takes a
 * continuation.
 */
package com.misadex;

public abstract class SuspendTask extends TaskBase implements ValueSupplier, FlowSource {
    public abstract Object execute(Continuation continuation);

    protected SuspendTask() {
        super(false);
    }
}
