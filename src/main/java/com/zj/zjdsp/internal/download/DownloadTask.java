package com.zj.zjdsp.internal.download;
import com.zj.zjdsp.internal.listener.DownloadTaskListener;

public class DownloadTask {
    public int connectionCount;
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

    public Object enqueue(DownloadTaskListener downloadTaskListener) { return null; }

}
