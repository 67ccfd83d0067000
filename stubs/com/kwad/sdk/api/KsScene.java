// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public class KsScene {
    public long posId;
    public int adNum = 1;
    public int screenOrientation;
    public int width;
    public SplashAdExtraData splashExtraData;
    public java.util.Map<String, String> rewardCallbackExtraData;

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public int height;

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder height(int value) {
            scene.height = value;
            return this;
        }

        public Builder adNum(int value) {
            scene.adNum = value;
            return this;
        }

        public Builder screenOrientation(int value) {
            scene.screenOrientation = value;
            return this;
        }

        public Builder width(int value) {
            scene.width = value;
            return this;
        }

        public Builder rewardCallbackExtraData(java.util.Map<String, String> value) {
            scene.rewardCallbackExtraData = value;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData value) {
            scene.splashExtraData = value;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
