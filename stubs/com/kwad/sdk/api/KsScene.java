// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public class KsScene {
    public SplashAdExtraData splashExtraData;
    public int width;

    public static class Builder {
        public SplashAdExtraData splashExtraData;
        public Builder setSplashExtraData(SplashAdExtraData value) {
            this.splashExtraData = value;
            return this;
        }

        public KsScene build() {
            KsScene built = new KsScene();
            built.splashExtraData = splashExtraData;
            built.width = width;
            return built;
        }

        public int width;
        public Builder width(int value) {
            this.width = value;
            return this;
        }
    }

    public static class SplashAdExtraData {
    }

}
