// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): a CDN push: its room and target URL.
package com.netease.lava.nertc.sdk.cdn;

public class NERtcPushStreamingConfig {
    public NERtcStreamingRoomInfo streamingRoomInfo;
    public String streamingUrl;
}
