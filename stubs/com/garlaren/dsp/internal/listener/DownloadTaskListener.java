// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.internal.listener;
import com.garlaren.dsp.internal.cause.RetryCause;
import com.garlaren.dsp.internal.download.DownloadTask;

public interface DownloadTaskListener {
    void started( DownloadTask task);
    void connected( DownloadTask task, int blockCount, long currentOffset, long totalLength);
    void progress( DownloadTask task, long currentOffset, long totalLength);
    void completed( DownloadTask task);
    void canceled( DownloadTask task);
    void error( DownloadTask task, Exception e);
    void warn( DownloadTask task);
    void retry( DownloadTask task, RetryCause cause);
}
