// Stand-in for the Garlaren DSP ad SDK (not served by any registry): its download task, which downloads the file it is given (an ad's APK; no ad reaches it in this build).
package com.garlaren.dsp.internal.download;

import android.os.Handler;
import android.os.Looper;

import com.garlaren.dsp.internal.listener.DownloadTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download: url into path/fileName on a background thread, reporting start, connection,
 * progress (at most every progressIntervalMillis), completion or the error to its listener on the
 * main thread.
 */
public class DownloadTask {
    public final String url;
    public final String path;
    public final String fileName;
    public boolean wifiRequired;
    public int progressIntervalMillis;
    public int connectionCount;

    private DownloadTask(String url, String path, String fileName) {
        this.url = url;
        this.path = path;
        this.fileName = fileName;
    }

    public File getFile() {
        return new File(path, fileName);
    }

    public static class Builder {
        private final DownloadTask task;

        public Builder(String url, String path, String fileName) {
            task = new DownloadTask(url, path, fileName);
        }

        public Builder setWifiRequired(boolean enabled) {
            task.wifiRequired = enabled;
            return this;
        }

        public Builder setProgressIntervalMillis(int value) {
            task.progressIntervalMillis = value;
            return this;
        }

        public Builder setConnectionCount(int value) {
            task.connectionCount = value;
            return this;
        }

        public DownloadTask build() {
            return task;
        }
    }

    public void enqueue(final DownloadTaskListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                main.post(new Runnable() { public void run() { listener.started(DownloadTask.this); } });
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    final long total = connection.getContentLength();
                    main.post(new Runnable() { public void run() { listener.connected(DownloadTask.this, 1, 0, total); } });
                    File file = getFile();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    long done = 0;
                    long last = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - last >= progressIntervalMillis) {
                                last = now;
                                final long current = done;
                                main.post(new Runnable() { public void run() { listener.progress(DownloadTask.this, current, total); } });
                            }
                        }
                    }
                    main.post(new Runnable() { public void run() { listener.completed(DownloadTask.this); } });
                } catch (final Exception e) {
                    main.post(new Runnable() { public void run() { listener.error(DownloadTask.this, e); } });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "dsp-download").start();
    }
}
