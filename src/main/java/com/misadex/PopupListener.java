/*
 * Declares loading for a tag and placement id, optionally with a reward listener, plus release.
 */
package com.misadex;

public interface PopupListener {
    void load(String tag, String placementId);

    void loadWithCallback(String tag, String placementId, RewardAdListener2 listener);

    void onRelease();
}
