/*
 * Callbacks a download task reports through, each given the task: start, connection with block
 * count, offset and length, progress, completion, warning, cancel, error with its exception, and
 * retry with a FailedCause.
 */
package com.zj.zjdsp.internal.listener;
import com.zj.zjdsp.internal.cause.FailedCause;
import com.zj.zjdsp.internal.download.DownloadTask;

public interface DownloadTaskListener {
    void started( DownloadTask task);
    void connected( DownloadTask task, int blockCount, long currentOffset, long totalLength);
    void progress( DownloadTask task, long currentOffset, long totalLength);
    void completed( DownloadTask task);
    void warn( DownloadTask task);
    void canceled( DownloadTask task);
    void error( DownloadTask task, Exception e);
    void retry( DownloadTask task, FailedCause cause);
}
