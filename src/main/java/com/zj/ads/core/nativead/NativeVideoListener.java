/*
 * Callbacks for a native ad's video: load, start, pause, resume, progress as position and
 * duration, completion, errors, exposure, click and close.
 */
package com.zj.ads.core.nativead;
import com.zj.ads.core.modle.AdError;

public interface NativeVideoListener {
    void onVideoComplete();
    void onVideoStart();
    void onVideoError(AdError error);
    void onVideoPause();
    void onShowError(AdError adError);
    void onAdClicked();
    void onAdClose();
    void onVideoProgressUpdate(long position, long duration);
    void onVideoResume();
    void onAdExposed();
    void onVideoLoaded();
}
