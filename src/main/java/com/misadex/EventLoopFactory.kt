/*
 * Builds an event loop bound to whichever thread calls it.
 */
package com.misadex

internal object EventLoopFactory {
    fun createEventLoop(): EventLoop = ThreadEventLoop(Thread.currentThread())
}
