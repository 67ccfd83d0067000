/*
 * When the watched job completes and this clause wins trySelect, the select is resumed through the
 * job's selectAwaitCompletion with block.
 */
package com.misadex

internal class SelectAwaitOnCompletion<T, R>(
    job: Job2,
    @JvmField val select: SelectInstance<R>,
    @JvmField val block: Function2<T, Continuation<R?>, Any?>
) : JobHandleNode<Job2>(job) {
    override fun invoke(cause: Throwable?) {
        if (select.trySelect(null)) {
            job.selectAwaitCompletion(select, block)
        }
    }

    override fun toString() = "SelectAwaitOnCompletion[$select]"
}
