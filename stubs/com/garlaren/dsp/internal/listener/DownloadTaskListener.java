// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.internal.listener;
import com.garlaren.dsp.internal.cause.RetryCause;
import com.garlaren.dsp.internal.download.DownloadTask;

public interface DownloadTaskListener {
    default void started( DownloadTask task) { }
    default void connected( DownloadTask task, int blockCount, long currentOffset, long totalLength) { }
    default void progress( DownloadTask task, long currentOffset, long totalLength) { }
    default void completed( DownloadTask task) { }
    default void canceled( DownloadTask task) { }
    default void error( DownloadTask task, Exception e) { }
    default void warn( DownloadTask task) { }
    default void retry( DownloadTask task, RetryCause cause) { }
}
