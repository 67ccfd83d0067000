/*
 * Starts an APK download through the internal DownloadTask engine and relays its lifecycle to a
 * simpler listener supplied by the caller. newTask builds a task with one connection and a 1000 ms
 * callback interval, then enqueues an anonymous DownloadTaskListener. That listener logs each
 * event and forwards connected, progress, completed and error to the DownloadListener when one was
 * passed. Progress becomes a whole-number percentage and is sent only when it rises, so each
 * percentage value reaches the caller at most once.
 */
package com.zj.zjdsp.open;

import android.util.Log;

import androidx.annotation.NonNull;

import com.zj.zjdsp.internal.cause.FailedCause;
import com.zj.zjdsp.internal.download.DownloadTask;
import com.zj.zjdsp.internal.listener.DownloadTaskListener;
import com.zj.zjdsp.internal.log.ZjDspLogUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ZjDspDownload {
    /**
     * 下载apk
     */
    public static void newTask(String url, String path, String fileName, final ZjDspDownload.DownloadListener listener){
        // listener may be null, and every forwarding call checks it; no task handle is returned,
        // so callers cannot cancel through this method.
        DownloadTask.Builder newTask = new DownloadTask.Builder(url, path, fileName);
        newTask.setConnectionCount(1);
        newTask.setCallbackInterval(1000);
        newTask.setPassIfAlreadyCompleted(false);
        final DownloadTask task = newTask.build();
        task.enqueue(new DownloadTaskListener() {
            // lastProgress starts at 0 and only grows, so a 0% report is never forwarded and
            // repeated or lower values are dropped.
            private int lastProgress;
            private DecimalFormat percentFormat;

            @Override
            public void started(@NonNull DownloadTask task) {
                ZjDspLogUtil.info("download", "started");
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                ZjDspLogUtil.info("download", "connected");
                if (listener != null){
                    // onStart is sent on connection, not on started, so the caller hears nothing
                    // until a connection is made.
                    listener.onStart();
                }
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                int progress = percentOf(currentOffset, totalLength);
                // Example: reports of 12, 12, 11, 13 forward only 12 and 13.
                if (progress > lastProgress) {
                    lastProgress = progress;
                    ZjDspLogUtil.debug("download", "progress["+ progress +"]");
                    if (listener != null){
                        listener.onProgress(progress);
                    }
                }
            }

            @Override
            public void completed(@NonNull DownloadTask task) {
                ZjDspLogUtil.info("download", "completed");
                if (listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void warn(@NonNull DownloadTask task) {
                ZjDspLogUtil.warn("download", "warn");
            }

            @Override
            public void canceled(@NonNull DownloadTask task) {
                // Cancellation is only logged, so a caller waiting for onSuccess or onFailure gets
                // neither.
                ZjDspLogUtil.info("download", "canceled");
            }

            @Override
            public void error(@NonNull DownloadTask task, @NonNull Exception e) {
                ZjDspLogUtil.info("download", "error", e);
                if (listener != null){
                    // The caller receives the full stack trace text, not just the exception
                    // message.
                    listener.onFailure(Log.getStackTraceString(e));
                }
            }

            @Override
            public void retry(@NonNull final DownloadTask task, @NonNull FailedCause cause) {
                // Retries are only logged; the caller sees no call until a final completed or
                // error.
                ZjDspLogUtil.info("download", "retry:" + cause);
            }

            // 下载进度的整数百分比（向下取整）
            private int percentOf(long currentOffset, long totalLength) {
                // With an unknown totalLength (0 or less) no percentage can be computed, so 0 is
                // returned. Example: 2,999 of 4,000 bytes gives 0.74975, formatted with DOWN as
                // "74%", parsed to 74.
                if (totalLength <= 0) {
                    return 0;
                }
                double d = ((double) currentOffset / totalLength);
                // The formatter is built once per listener and reused; Locale.ROOT symbols keep
                // the digits ASCII so parseInt accepts them whatever the device locale.
                if (percentFormat == null) {
                    percentFormat = new DecimalFormat("##0%", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    percentFormat.setRoundingMode(RoundingMode.DOWN);
                }

                // The pattern has no grouping separator, so stripping "%" leaves digits only, such
                // as "74".
                return Integer.parseInt(percentFormat.format(d).replace("%", ""));
            }
        });
    }

    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onSuccess();
        void onFailure(String error);
    }
}
