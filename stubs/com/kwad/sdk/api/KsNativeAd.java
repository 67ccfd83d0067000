// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import java.util.List;

public interface KsNativeAd {

    public interface AdInteractionListener {
    }

    public interface VideoPlayListener {
    }

    int getMaterialType();
    String getVideoUrl();
    List<KsImage> getImageList();
    String getAdSource();
    int getInteractionType();
    String getAppName();
    String getProductName();
}
