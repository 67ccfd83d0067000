// Stand-in for the TapTap ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.tapsdk.tapad;

/** What the SDK is started with: the media's id, name, key and version, switches, the host's privacy controller and extra data. */
public class TapAdConfig {
    public long mediaId;
    public String mediaName;
    public String mediaKey;
    public String mediaVersion;
    public boolean debug;
    public boolean shakeEnabled;
    public TapAdCustomController customController;
    public String data;

    public static class Builder {
        private final TapAdConfig config = new TapAdConfig();

        public Builder withMediaId(long value) { config.mediaId = value; return this; }
        public Builder withMediaName(String value) { config.mediaName = value; return this; }
        public Builder withMediaKey(String value) { config.mediaKey = value; return this; }
        public Builder withMediaVersion(String value) { config.mediaVersion = value; return this; }
        public Builder enableDebug(boolean value) { config.debug = value; return this; }
        public Builder shakeEnabled(boolean value) { config.shakeEnabled = value; return this; }
        public Builder withCustomController(TapAdCustomController value) { config.customController = value; return this; }
        public Builder withData(String value) { config.data = value; return this; }
        public TapAdConfig build() { return config; }
    }
}
