// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import com.octopus.ad.model.OctLocation;

public interface OctopusAdSdkController {
    String getImei();
    OctLocation getLocation();
    String getOaid();
    boolean isCanShake();
    boolean isCanUseAppList();
    boolean isCanUseLocation();
    boolean isCanUseOaid();
    boolean isCanUsePhoneState();
    boolean isUseHttps();
}
