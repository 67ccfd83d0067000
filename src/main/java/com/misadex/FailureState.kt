/*
 * Wraps a failure cause with a handled flag stored as a volatile int, so exactly one caller can
 * flip it from 0 to 1 atomically through the field updater.
 */
package com.misadex

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class FailureState(@JvmField val cause: Throwable, handled: Boolean = false) {
    @JvmField
    @Volatile
    var _handled: Int = if (handled) 1 else 0

    val handled: Boolean get() = _handled != 0

    /**
     * True only for the caller whose compare-and-set wins; false once already handled.
     */
    fun makeHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${TaskDebugInfo.describe(this)}[$cause]"

    companion object {
        // Looked up by name: must match the field above
        @JvmField
        val handledUpdater: AtomicIntegerFieldUpdater<FailureState> =
            AtomicIntegerFieldUpdater.newUpdater(FailureState::class.java, "_handled")
    }
}
