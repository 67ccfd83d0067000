// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import android.view.View;

public interface IFission {

    public interface VideoListener {
        default void onDownloadFail(int errorCode, String errorMsg) { }
        default void onInstall() { }
        default void onDownloadFinish() { }
        default void onDownloadActive(long received, long total) { }
        default void onDownloadPause(long received, long total) { }
        default void onDownloadStart() { }
        default void onCreativeClick(View view) { }
        default void onClose() { }
        default void onVideoPause() { }
        default void onVideoError(int i, String s) { }
        default void onVideoContinuePlay() { }
        default void onShow() { }
        default void onShowFailed(int i, String s) { }
        default void onVideoComplete() { }
        default void onVideoPlay() { }
        default void onClick(View view) { }
    }

    public interface AppDownloadListener {
    }

}
