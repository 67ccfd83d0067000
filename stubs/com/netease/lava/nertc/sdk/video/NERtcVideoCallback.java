// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): sees each captured frame before it is sent; true sends it.
package com.netease.lava.nertc.sdk.video;

public interface NERtcVideoCallback {
    boolean onVideoCallback(NERtcVideoFrame frame);
}
