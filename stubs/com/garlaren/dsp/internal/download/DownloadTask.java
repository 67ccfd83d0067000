// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.internal.download;
import com.garlaren.dsp.internal.listener.DownloadTaskListener;

public class DownloadTask {
    public boolean wifiRequired;
    public int progressIntervalMillis;
    public int connectionCount;

    public static class Builder {
        public DownloadTask build() {
            DownloadTask built = new DownloadTask();
            built.wifiRequired = wifiRequired;
            built.progressIntervalMillis = progressIntervalMillis;
            built.connectionCount = connectionCount;
            return built;
        }
        public boolean wifiRequired;
        public Builder setWifiRequired(boolean enabled) {
            this.wifiRequired = enabled;
            return this;
        }
        public int progressIntervalMillis;
        public Builder setProgressIntervalMillis(int value) {
            this.progressIntervalMillis = value;
            return this;
        }
        public int connectionCount;
        public Builder setConnectionCount(int value) {
            this.connectionCount = value;
            return this;
        }
    }

    public Object enqueue(DownloadTaskListener downloadTaskListener) { return null; }

}
