// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;

/** What a bound feed ad tells its listener: shown, tapped, closed. */
public interface FeedInteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
