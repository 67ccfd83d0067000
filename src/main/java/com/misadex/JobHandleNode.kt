/*
 * Job-bound node that is always active, has no list, and on dispose asks its job to remove it.
 */
package com.misadex

internal abstract class JobHandleNode<J : BaseAdListener>(@JvmField val job: J) : ThrowableCallback(), Flow, Incomplete {
    override val isActive: Boolean get() = true
    override fun dispose() = (job as Job2).removeNode(this)
    override val list: NodeList? get() = null
}
