/*
 * Drives lazy iteration through a four-state machine: subclasses implement computeNext and call
 * setNext to publish an element or done to end. hasNext runs computeNext only when no element is
 * waiting. next hands out the stored value and resets to NotReady, so the following hasNext
 * computes again.
 */
package com.misadex;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.State;

public abstract class AbstractIterator<T> implements Iterator<T>, KotlinMarker {
    public State state = State.NotReady;
    public T value;

    public abstract void computeNext();

    public final void setNext(T value) {
        this.value = value;
        this.state = State.Ready;
    }

    public final void done() {
        this.state = State.Done;
    }

    public final boolean tryToComputeReady() {
        // Marked Failed first so that a computeNext that throws, or calls neither setNext nor
        // done, leaves the iterator failed; the next hasNext then throws.
        this.state = State.Failed;
        computeNext();
        return this.state == State.Ready;
    }

    @Override
    public boolean hasNext() {
        if (!(this.state != State.Failed)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        switch (this.state) {
            case Done:
                return false;
            case Ready:
                return true;
            default:
                return tryToComputeReady();
        }
    }

    @Override
    public T next() {
        if (!(hasNext())) {
            throw new NoSuchElementException();
        }
        this.state = State.NotReady;
        T requireNotNull = (T) this.value;
        return requireNotNull;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
