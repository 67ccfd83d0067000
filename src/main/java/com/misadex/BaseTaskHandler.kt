package com.misadex

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Builds an iterator whose values are produced lazily by running [block].
 */
fun <T> iterator(block: suspend FlowEmitter<T>.() -> Unit): Iterator<T> {
    return SequenceBuilderIterator<T>().apply {
        // The coroutine is created but not started. The iterator serves as both emitter receiver
        // and completion.
        nextStep = block.createCoroutineUnintercepted(receiver = this, completion = this)
    }
}
