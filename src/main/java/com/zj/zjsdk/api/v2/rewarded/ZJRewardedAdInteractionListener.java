/*
 * Told when a rewarded ad shows, is clicked, closes or fails to show, and of reward verification
 * with a transId string.
 */
package com.zj.zjsdk.api.v2.rewarded;

public interface ZJRewardedAdInteractionListener {
    void onRewardVerify( String transId);
    void onRewardedAdShow();
    void onRewardedAdClick();
    void onRewardedAdClose();
    void onRewardedAdShowError(int code, String message);
}
