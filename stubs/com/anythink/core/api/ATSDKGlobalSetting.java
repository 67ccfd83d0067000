// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.core.api;

import java.util.List;

/** Global switches: which shake interactions the ads may use, except for the listed placements. */
public class ATSDKGlobalSetting {

    public enum SHAKE_TYPE { ALLOW_ALL, FORBID_ALL }

    private static SHAKE_TYPE shakeType = SHAKE_TYPE.ALLOW_ALL;
    private static List<String> shakeExceptions;

    public static void setShakeControl(SHAKE_TYPE type, List<String> exceptPlacementIds) {
        shakeType = type;
        shakeExceptions = exceptPlacementIds;
    }
}
