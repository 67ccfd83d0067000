package com.misadex;

/**
 * Subclasses supply invoke, which takes a value and the continuation to resume.
 */
public abstract class ContinuationHandler implements Continuation2 {
    @Override
    public abstract Object invoke(Object obj, ContinuationRef continuation);
}
