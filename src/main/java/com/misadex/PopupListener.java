package com.misadex;

/**
 * Shows ads by tag and placement, with a reward-listener variant.
 */
public interface PopupListener {
    void show(String tag, String placementId);

    void showWithReward(String tag, String placementId, RewardAdListener2 listener);

    void onRelease();
}
