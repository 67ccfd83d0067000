// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): SDK settings.
package com.netease.neliveplayer.sdk.model;

import com.netease.neliveplayer.sdk.NELivePlayer;

public class NESDKConfig {
    public NELivePlayer.OnDataUploadListener dataUploadListener;
}
