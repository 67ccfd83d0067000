/*
 * Handler node that resumes the continuation with Unit whenever onError fires, whatever the
 * throwable, including null.
 */
package com.misadex

internal class ResumeOnCompletion(
    job: BaseAdListener,
    private val continuation: Continuation<Unit>
) : JobHandleNode<BaseAdListener>(job) {
    override fun onError(e: Throwable?) {
        continuation.resumeWith(Result.success(Unit))
    }

    override fun toString() = "ResumeOnCompletion[$continuation]"
}
