// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.List;

public interface TTFeedAd {

    public interface VideoAdListener {
    }

    int getImageMode();
    List<TTImage> getImageList();
    public static class CustomizeVideo {
    }

    TTFeedAd.CustomizeVideo getCustomVideo();
    String getSource();
    String getTitle();
}
