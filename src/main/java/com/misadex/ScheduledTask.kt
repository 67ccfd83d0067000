/*
 * Runs its block and then notifies its task context afterward, even when the block throws.
 */
package com.misadex

/**
 * 定时任务
 */
internal class ScheduledTask(
    private val block: Runnable,
    nanoTime: Long,
    taskContext: TaskContext
) : Task(nanoTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String =
        "Task[${TaskDebugInfo.className(block)}@${TaskDebugInfo.identityHash(block)}, $time, $taskContext]"
}
