// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.basead.adx.api;

import java.util.HashSet;
import java.util.Set;

/** Which placements are served in ADX network mode. */
public class ATAdxSetting {
    private static final ATAdxSetting INSTANCE = new ATAdxSetting();
    private final Set<String> adxPlacements = new HashSet<>();

    public static ATAdxSetting getInstance() {
        return INSTANCE;
    }

    public void openAdxNetworkMode(String placementId) {
        adxPlacements.add(placementId);
    }
}
