package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdError;
import android.view.View;

public interface PtgNativeExpressAd {

    interface AdInteractionListener {
        boolean isReady();
        void onAdClicked();
        boolean isAdReady();
        void onAdDismiss();
        void onAdShow();
        void onRenderFail(AdError adError);
        void onRenderSuccess(View view);
    }

}
