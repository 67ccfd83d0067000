/*
 * Forwards a cancellation cause to handler at most once, even when invoke is called repeatedly or
 * from several threads, by switching _invoked from 0 to 1 with compare-and-set.
 */
package com.misadex

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

// 使用原子整数字段更新程序将其标记为无任何锁
class InvokeOnCancelling(job: BaseAdListener, private val handler: (Throwable?) -> Unit) : BaseAdListener2<BaseAdListener>(job) {
    // 是否已调用handler（0 未调用，1 已调用）
    @Volatile private var _invoked = 0

    companion object {
        // 用于原子更新_invoked字段
        private val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling::class.java, "_invoked")
    }

    override fun invoke(cause: Throwable?) {

        // 保证handler只被调用一次
        if (invokedUpdater.compareAndSet(this, 0, 1)) handler.invoke(cause)
    }
    override fun toString(): String = "InvokeOnCancelling[${classSimpleName(this)}@${hexAddress(this)}]"
}
