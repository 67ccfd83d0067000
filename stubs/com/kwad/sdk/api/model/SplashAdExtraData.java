// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public boolean disableShakeStatus;

    public void setDisableShakeStatus(boolean enabled) {
        this.disableShakeStatus = enabled;
    }
}
