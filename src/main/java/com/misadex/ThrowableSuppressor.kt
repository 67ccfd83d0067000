/*
 * Attaches one throwable to another as suppressed, using a Throwable.addSuppressed found by
 * reflection, and does nothing when that lookup found no method. It also hands out a DelegateImpl;
 * both methods are open, so subclasses can override them.
 */
package com.misadex

import java.lang.reflect.Method

internal open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val addSuppressedMethod = AddSuppressedHolder.addSuppressedMethod
        addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createDelegate(): Delegate {
        return DelegateImpl()
    }

    // Throwable.addSuppressed(Throwable) looked up by reflection; null where the runtime lacks it
    object AddSuppressedHolder {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "addSuppressed" && it.parameterTypes.first() == Throwable::class.java
        }
    }
}
