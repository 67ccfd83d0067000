package com.misadex;

import com.obdario.live.sdk.entity.StreamMode;

/**
 * Holds the push and pull addresses of a stream together with its StreamMode.
 */
public class StreamInfo {

    public String pushUrl;
    public String pullUrl;
    public StreamMode mode;

    public StreamInfo(String pushUrl, String pullUrl, StreamMode mode) {
        this.pushUrl = pushUrl;
        this.pullUrl = pullUrl;
        this.mode = mode;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * build() applies no defaults or checks; any field left unset stays null.
     */
    public static class Builder {
        public StreamMode mode;
        public String pushUrl;
        public String pullUrl;

        public Builder setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
            return this;
        }

        public Builder setPullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
            return this;
        }

        public Builder setMode(StreamMode mode) {
            this.mode = mode;
            return this;
        }

        public StreamInfo build() {
            return new StreamInfo(pushUrl, pullUrl, mode);
        }
    }
}
