/*
 * Lock-free queue in which pollTask takes the head task only when the task's mode matches the
 * requested mode. A frozen core yields REMOVE_FROZEN, after which CORE moves to the next core and
 * polling retries. An empty queue, a mode mismatch or a placeholder returns null.
 */
package com.misadex

import kotlinx.coroutines.scheduling.TaskMode

open class TaskQueue : LockFreeTaskQueueBase<Task3>(false) {

    fun pollTask(mode: TaskMode): Task3? {
        while (true) {
            val task = _cur as LockFreeTaskQueueCore<Task3>
            var result: Any? = null
            while (true) {
                val permission = task.state
                result = null
                // frozen core: retry on the next one
                if ((0x1000000000000000L and permission) != 0L) {
                    result = LockFreeTaskQueueCore.REMOVE_FROZEN
                    break
                }
                // Packed state: head is in bits 0 to 29 and tail in bits 30 to 59, and bit 60
                // marks the core as frozen. For example, head 3 with tail 5 is stored as 3 or (5
                // shl 30).
                val head = (0x3fffffffL and permission).toInt()
                val tail = ((0xfffffffc0000000L and permission) shr 30).toInt()
                // Head and tail are equal under the array mask, so the queue is empty.
                if ((task.mask() and tail) == (task.mask() and head)) {
                    break
                }
                val atomicReference = task.array[task.mask() and head]
                if (atomicReference == null) {
                    // An empty slot makes multiple consumers re-read the state, while a single
                    // consumer returns null.
                    if (!task.isSingleConsumer()) continue
                } else if (atomicReference !is LockFreeTaskQueueCore.Placeholder) {
                    if ((atomicReference as Task3).mode == mode) {
                        val newHead = (head + 1) and 0x3fffffff
                        // A successful CAS advances head, and the slot is then cleared. If the CAS
                        // fails, multiple consumers retry, while a single consumer completes the
                        // removal through removeSlowPath, following each returned core until it
                        // gets null.
                        if (!LockFreeTaskQueueCore.STATE.compareAndSet(task, permission, LockFreeTaskQueueCore.pack(permission, newHead))) {
                            if (!task.isSingleConsumer()) continue
                            var cur = task
                            while (true) {
                                cur = LockFreeTaskQueueCore.removeSlowPath(cur, head, newHead) ?: break
                            }
                        } else {
                            task.array[task.mask() and head] = null
                        }
                        result = atomicReference
                    }
                }
                break
            }
            if (result !== LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return result as Task3?
            }
            CORE.compareAndSet(this, task, task.next())
        }
    }
}
