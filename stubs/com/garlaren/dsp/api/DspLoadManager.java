// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.api;

public interface DspLoadManager {

    public interface SplashAdListener {
    }

    public interface BannerAdListener {
    }

    public interface RewardVideoAdListener {
    }

    public interface NativeAdListener {
    }

    public interface NativeExpressAdListener {
    }

    public interface DrawAdListener {
    }

    public interface InterstitialAdListener {
    }

}
