// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): the prepared media's streams (the stand-in decodes none, so it lists none).
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos = new ArrayList<>();

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
