/*
 * Told when a native ad shows, fails to render or is clicked, and when its download tips dialog
 * opens or closes.
 */
package com.zj.zjsdk.api.v2.nativead;

public interface ZJNativeAdInteractionListener {

    void onNativeAdShow();
    void onNativeAdRenderFailed(int code, String message);
    void onNativeAdClick();

    void onDownloadTipsDialogShow();
    void onDownloadTipsDialogDismiss();
}
