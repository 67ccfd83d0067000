// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import android.view.View;

public interface IFission {

    public interface VideoListener {
        void onDownloadFail(int errorCode, String errorMsg);
        void onInstall();
        void onDownloadFinish();
        void onDownloadActive(long received, long total);
        void onDownloadPause(long received, long total);
        void onDownloadStart();
        void onCreativeClick(View view);
        void onClose();
        void onVideoPause();
        void onBidResult(boolean isWinner, BidRecord record) throws Throwable;
        void onVideoError(int i, String s);
        void onVideoContinuePlay();
        void onShow();
        void onShowFailed(int i, String s);
        void onVideoComplete();
        void onVideoPlay();
        void onClick(View view);
    }

    public interface AppDownloadListener {
    }

}
