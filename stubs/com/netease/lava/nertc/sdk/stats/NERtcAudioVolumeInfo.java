// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): one remote user's volume.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
}
