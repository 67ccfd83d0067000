/*
 * Downloads one URL into path/fileName on a fresh background thread over a single
 * HttpURLConnection, streaming in 8 KB reads. Each listener call is posted to a main-thread
 * Handler, so the listener sees them in order: started, then either completed at once (file
 * present), or connected, progress, and completed or error. Builder only collects the settings and
 * build copies them into a new task.
 */
package com.zj.zjdsp.internal.download;

import android.os.Handler;
import android.os.Looper;

import com.zj.zjdsp.internal.listener.DownloadTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download (ZjDspDownload.newTask): url into path/fileName on a background thread, one
 * connection, reporting start, connection, progress (at most every callbackInterval ms), completion
 * or the error to its listener on the main thread. With passIfAlreadyCompleted a file already there
 * counts as completed without fetching.
 */
public class DownloadTask {
    public int connectionCount;
    /**
     * Minimum milliseconds between progress posts; 0 (the Builder default) posts after every read.
     */
    public int callbackInterval;
    public boolean passIfAlreadyCompleted;

    public String url;
    public String path;
    public String fileName;

    public static class Builder {
        public final String url;
        public final String path;
        public final String fileName;
        public int connectionCount;
        public int callbackInterval;
        public boolean passIfAlreadyCompleted;
        public Builder(String url, String path, String fileName) {
            this.url = url;
            this.path = path;
            this.fileName = fileName;
        }

        public Builder setConnectionCount(int value) {
            this.connectionCount = value;
            return this;
        }
        public Builder setCallbackInterval(int value) {
            this.callbackInterval = value;
            return this;
        }
        public Builder setPassIfAlreadyCompleted(boolean enabled) {
            this.passIfAlreadyCompleted = enabled;
            return this;
        }
        public DownloadTask build() {
            DownloadTask built = new DownloadTask();
            built.url = url;
            built.path = path;
            built.fileName = fileName;
            built.connectionCount = connectionCount;
            built.callbackInterval = callbackInterval;
            built.passIfAlreadyCompleted = passIfAlreadyCompleted;
            return built;
        }
    }

    /**
     * Each call starts its own thread, so enqueueing the same task twice runs two downloads
     * writing to the same file.
     */
    public void enqueue(final DownloadTaskListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posted before the existence check, so the listener hears started even when the
                // download is skipped.
                main.post(new Runnable() { public void run() { listener.started(DownloadTask.this); } });
                final File file = new File(path, fileName);
                // Checks only that a regular file exists at the target, not its size or content.
                if (passIfAlreadyCompleted && file.isFile()) {
                    main.post(new Runnable() { public void run() { listener.completed(DownloadTask.this); } });
                    return;
                }
                HttpURLConnection connection = null;
                boolean writing = false;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // HttpURLConnection reports -1 when the length is unknown, so connected and
                    // progress then carry -1 as total.
                    final long total = connection.getContentLength();
                    main.post(new Runnable() { public void run() { listener.connected(DownloadTask.this, 1, 0, total); } });
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    long done = 0;
                    // Starting at 0 makes the first read always post progress. For example, with
                    // interval 500 and reads at t, t+200 and t+600, posts happen at t and t+600.
                    long last = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        // Set only once both streams are open, so a failure while connecting or
                        // opening the input keeps any existing file; later failures delete the
                        // partial one.
                        writing = true;
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - last >= callbackInterval) {
                                last = now;
                                // Snapshot of done, because the posted runnable runs later while
                                // done keeps growing.
                                final long current = done;
                                main.post(new Runnable() { public void run() { listener.progress(DownloadTask.this, current, total); } });
                            }
                        }
                    }
                    // Runs after try-with-resources has closed the output, so the file is complete
                    // when the listener hears of it; the last progress post may show less than
                    // total.
                    main.post(new Runnable() { public void run() { listener.completed(DownloadTask.this); } });
                } catch (final Exception e) {
                    if (writing) {
                        file.delete();
                    }
                    main.post(new Runnable() { public void run() { listener.error(DownloadTask.this, e); } });
                } finally {
                    // Runs on both success and failure after the connection is opened; the
                    // already-completed shortcut returns before any connection exists.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "zj-dsp-download").start();
    }

}
