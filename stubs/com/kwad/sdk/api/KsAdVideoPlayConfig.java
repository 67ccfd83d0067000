// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    public static class Builder {
        public boolean videoSoundEnable;
    }

    public void setVideoSoundEnable(boolean p0) {
        this.videoSoundEnable = p0;
    }
}
