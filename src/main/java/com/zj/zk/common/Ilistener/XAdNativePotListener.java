/*
 * Callbacks for a native ad whose content arrives as a NativeWMResponse for the caller to lay out.
 */
package com.zj.zk.common.Ilistener;
import com.zj.zk.common.nativepot.NativeWMResponse;

public interface XAdNativePotListener {
    void onAdRequest();
    void onNativePresent(NativeWMResponse response);
    void onExposure();
    void onAdDownloadSuccess();
    void onClick();
    void onNoAd(String s);
    void onAdDownloadFail(String error);
}
