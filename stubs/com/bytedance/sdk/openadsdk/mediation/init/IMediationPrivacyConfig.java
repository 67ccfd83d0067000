// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk.mediation.init;
import java.util.List;

public interface IMediationPrivacyConfig {
    List<String> getCustomAppList();
    List<String> getCustomDevImeis();
    boolean isCanUseOaid();
    boolean isLimitPersonalAds();
    boolean isProgrammaticRecommend();
}
