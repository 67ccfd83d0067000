/*
 * Holds the addresses and identity of one live stream: push and pull URLs, a StreamMode, and the
 * stream, user and room ids. The constructor takes only the URLs and the mode. The nested Builder
 * collects every field, and build() copies the three ids onto the new object. Several Builder
 * setters are aliases that forward to another setter.
 */
package com.misadex;

import com.obdario.live.sdk.entity.StreamMode;

public class StreamInfo {

    public String pushUrl;
    public String pullUrl;
    public StreamMode mode;
    /** The stream's key in the RTC room: the id of the user who sends it. */
    public String streamId;
    public String userId;
    public String roomId;

    public StreamInfo(String pushUrl, String pullUrl, StreamMode mode) {
        this.pushUrl = pushUrl;
        this.pullUrl = pullUrl;
        this.mode = mode;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    /** The CDN address of the stream: where it is pushed, else where it is pulled from. */
    public String getStreamUrl() {
        // When both URLs are set, the push URL is reported; the result is null only when both are
        // null.
        return pushUrl != null ? pushUrl : pullUrl;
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
     * Mutable, chainable builder in which each setter returns this. build() can be called more
     * than once, and each call makes a new StreamInfo from the current values.
     */
    public static class Builder {
        public StreamMode mode;
        public String pushUrl;
        public String pullUrl;
        public String streamId;
        public String userId;
        public String roomId;

        public Builder setStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        /** The stream key, the same value as the stream id. */
        public Builder setStreamKey(String streamKey) {
            // Writes the same field as setStreamId, so whichever of the two is called last wins.
            return setStreamId(streamKey);
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /** The id of the stream's user. */
        public Builder setId(String id) {
            // Alias of setUserId; the last call to either one wins.
            return setUserId(id);
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setStreamMode(StreamMode mode) {
            // Alias of setMode; the last call to either one wins.
            return setMode(mode);
        }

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
            // The three ids are not constructor arguments, so they are copied onto the new object
            // after it is created.
            StreamInfo info = new StreamInfo(pushUrl, pullUrl, mode);
            info.streamId = streamId;
            info.userId = userId;
            info.roomId = roomId;
            return info;
        }
    }
}
