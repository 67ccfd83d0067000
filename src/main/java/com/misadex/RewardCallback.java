package com.misadex;

/**
 * Told how a reward ad started through RewardAdHolder goes.
 */
public interface RewardCallback {
    /**
     * The ad has loaded; loaded is the holder's loaded flag at that time.
     */
    void onResult(boolean loaded);

    /**
     * The ad failed; code and message are the error reported for it.
     */
    void onError(int code, String message);

    void onRewardedAdShow();

    void onClosed();
}
