/*
 * Declares two Object-in, Object-out cancellation methods; type parameter T appears in neither.
 */
package com.misadex;

public interface ChildHandle<T> {
    Object cancellationCauseFor(Object p0);

    Object onParentCancelled(Object p0);
}
