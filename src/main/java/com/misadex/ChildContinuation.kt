/*
 * Parent-bound handler that, when invoked, ignores its argument and tells the child handle its
 * parent was cancelled, passing the child's computed cause.
 */
package com.misadex

internal class ChildContinuation(parent: BaseAdListener, val child: ChildHandle<*>) : JobScopedBase<BaseAdListener>(parent) {
    override fun onError(e: Throwable?) {
        child.onParentCancelled(child.cancellationCauseFor(job))
    }

    override fun invoke(o: Throwable?) = onError(o)

    override fun toString(): String = "ChildContinuation[$child]"
}
