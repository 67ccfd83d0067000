// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): the room a CDN push stream comes from.
package com.netease.lava.nertc.sdk.cdn;

public class NERtcStreamingRoomInfo {
    public final long uid;
    public final String channelName;
    public final String token;

    public NERtcStreamingRoomInfo(long uid, String channelName, String token) {
        this.uid = uid;
        this.channelName = channelName;
        this.token = token;
    }
}
