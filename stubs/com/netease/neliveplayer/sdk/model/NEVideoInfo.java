// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): a stream's video information.
package com.netease.neliveplayer.sdk.model;

public class NEVideoInfo {
    public int width;
    public int height;
}
