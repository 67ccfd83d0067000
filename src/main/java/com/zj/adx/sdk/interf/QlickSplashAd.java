package com.zj.adx.sdk.interf;
import android.view.View;

public interface QlickSplashAd {

    interface AdInteractionListener {
        boolean isValid12();
        void onAdTimeOver();
        void onAdShow(View view, int i);
        void onAdSkip();
        void onAdClicked(View view, int i);
    }

}
