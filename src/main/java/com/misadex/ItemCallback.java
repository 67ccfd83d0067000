/*
 * Receives a TaskEvent when a task starts, finishes, fails or is cancelled.
 */
package com.misadex;

public interface ItemCallback {
    void onStarted(TaskEvent t);

    void onFinished(TaskEvent t);

    void onFailed(TaskEvent t);

    void onCancelled(TaskEvent t);
}
