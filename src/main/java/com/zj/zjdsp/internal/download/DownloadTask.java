package com.zj.zjdsp.internal.download;
import com.zj.zjdsp.internal.listener.DownloadTaskListener;

public class DownloadTask {
    public int connectionCount;
    public int callbackInterval;
    public boolean passIfAlreadyCompleted;

    public static class Builder {
        public int connectionCount;
        public int callbackInterval;
        public boolean passIfAlreadyCompleted;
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
            built.connectionCount = connectionCount;
            built.callbackInterval = callbackInterval;
            built.passIfAlreadyCompleted = passIfAlreadyCompleted;
            return built;
        }
    }

    public Object enqueue(DownloadTaskListener downloadTaskListener) { return null; }

}
