/*
 * Static pass-throughs: bindFuture hands its arguments to JobUtils.bind, and bindFlow returns the
 * result of ScopeUtils.bind unchanged.
 */
package com.misadex;

import java.util.concurrent.Future;

public final class ConcurrencyUtils {
    public static final void bindFuture(Job<?> bindFuture, Future<?> future) {
        JobUtils.bind(bindFuture, future);
    }

    public static final Flow bindFlow(BaseAdListener bindFlow, Flow flow) {
        return ScopeUtils.bind(bindFlow, flow);
    }
}
