/*
 * Shared singleton implementing ao3 whose h() always reports the NON_BLOCKING coroutine task mode.
 */
package com.misadex;

import kotlinx.coroutines.scheduling.TaskMode;

public final class DispatcherTask implements ao3 {
    public static final DispatcherTask INSTANCE = new DispatcherTask();
    public static final TaskMode DISPATCHER = TaskMode.NON_BLOCKING;

    @Override
    public void f() {
    }

    @Override
    public TaskMode h() {
        return DISPATCHER;
    }
}
