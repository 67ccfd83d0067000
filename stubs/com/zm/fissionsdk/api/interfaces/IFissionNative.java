// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import android.view.View;

public interface IFissionNative {

    public interface NativeExpressInteractionListener {
        void onShowFailed(int i, String s);
        void onShow();
        int getEcpm();
        void onBidResult(boolean isWinner, BidRecord record) throws Throwable;
        void onClick(View view);
        void onClose();
        boolean isReady();
        void onCreativeClick(View view);
    }
}
