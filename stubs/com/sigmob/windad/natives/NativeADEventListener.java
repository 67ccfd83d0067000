// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    void onAdDetailShow();
    AdInfo2 getAdInfo();
    void onAdExposed();
    boolean hasAdData();
    void onAdDetailDismiss();
    void onAdClicked();
    void onAdError(WindAdError windAdError);
}
