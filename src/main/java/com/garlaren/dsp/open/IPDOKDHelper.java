/*
 * Starts a single-connection download and adapts the download library's callbacks to a smaller
 * four-method listener. newTask builds and enqueues the task with an anonymous callback object,
 * which logs every event and forwards only connection, progress, completion and error. Progress
 * becomes whole percentages, passed on only when they rise, using state held in the callback
 * object for that one task.
 */
package com.garlaren.dsp.open;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.garlaren.dsp.internal.log.Logger;
import com.garlaren.dsp.internal.download.DownloadTask;
import com.garlaren.dsp.internal.cause.RetryCause;
import com.garlaren.dsp.internal.listener.DownloadTaskListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;

@Keep
public class IPDOKDHelper {

    public static final String TAG = "download";

    @Keep
    public static void newTask(String url, String path, String fileName, final DownloadListener listener) {
        DownloadTask.Builder builder = new DownloadTask.Builder(
                url, path, fileName);
        // One connection, and downloading is allowed on any network rather than only on Wi-Fi.
        DownloadTask task = builder
                .setConnectionCount(1)
                // progress callback interval in milliseconds
                .setProgressIntervalMillis(1000)
                .setWifiRequired(false).build();
        task.enqueue(new DownloadTaskListener() {

            @Override
            public void started(@NonNull DownloadTask task) {
                Logger.info(TAG, "started");
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset,
                    long totalLength) {
                Logger.info(TAG, "connected");
                // onStart fires on connection, not on the started callback; a null listener only
                // disables forwarding, while logging still runs.
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                int progress = percent(currentOffset, totalLength);
                // Only strictly higher percentages are forwarded, so repeats and lower values are
                // dropped. Because lastProgress starts at 0, a 0% update is never reported.
                if (progress > lastProgress) {
                    lastProgress = progress;
                    Logger.debug(TAG, "progress[" + progress + "]");
                    if (null != listener) {
                        listener.onProgress(progress);
                    }
                }
            }

            @Override
            public void completed(@NonNull DownloadTask task) {
                Logger.info(TAG, "completed");

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void canceled(@NonNull DownloadTask task) {
                Logger.info(TAG, "canceled");
            }

            @Override
            public void error(@NonNull DownloadTask task, @NonNull Exception e) {
                Logger.error(TAG, "error", e);
                if (listener != null) {
                    // The failure text is the exception's full stack trace, not just its message.
                    listener.onFailure(Log.getStackTraceString(e));
                }
            }

            @Override
            public void warn(@NonNull DownloadTask task) {
                Logger.warn(TAG, "warn");
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull RetryCause cause) {
                Logger.info(TAG, "retry:" + cause);
            }

            // Per-task state: the formatter is created on the first percentage and then reused,
            // and lastProgress holds the highest percentage forwarded so far.
            public DecimalFormat df = null;
            public int lastProgress;

            private int percent(long currentOffset, long totalLength) {
                // unknown or empty length gives no percentage
                if (totalLength <= 0) {
                    return 0;
                }
                double fraction = (double) currentOffset / totalLength;
                if (df == null) {
                    df = new DecimalFormat("##0");
                    df.setRoundingMode(RoundingMode.DOWN);
                }
                // Rounding down truncates, e.g. 999 of 1000 bytes gives 99.9, formatted as 99.
                return Integer.parseInt(df.format(fraction * 100));
            }
        });
    }

    @Keep
    public interface DownloadListener {

        @Keep
        void onStart();

        @Keep
        void onProgress(int progress);

        @Keep
        void onFailure(String errorMsg);

        @Keep
        void onSuccess();
    }
}
