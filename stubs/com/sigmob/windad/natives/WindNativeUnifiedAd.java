// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;
import java.util.Map;
import java.util.List;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.WindAdError;

public interface WindNativeUnifiedAd {

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> arrayList, String placementId);
        void onAdError(WindAdError windAdError, String placementId);
    }

    String getEcpm();
    void setBidEcpm(int value);
    void destroy();
    void setNativeAdLoadListener(com.sigmob.windad.natives.WindNativeUnifiedAd.WindNativeAdLoadListener sigmobNativeLoader);

    void sendWinNotificationWithInfo(Map<String,Object> map);
    void sendLossNotificationWithInfo(Map<String,Object> map);
}
