package com.zj.adx.sdk.interf;

public interface QlickInteractionAd {

    interface AdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdDismiss();
    }

}
