// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import java.util.List;

public interface KsCustomController {
    boolean canReadInstalledPackages();
    boolean canReadLocation();
    boolean canUseMacAddress();
    boolean canUseNetworkState();
    boolean canUseOaid();
    boolean canUsePhoneState();
    boolean canUseStoragePermission();
    String getAndroidId();
    String getImei();
    String[] getImeis();
    List<String> getInstalledPackages();
    KsLocation getKsLocation();
    String getMacAddress();
    String getOaid();
}
