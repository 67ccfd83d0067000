// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.ad;

public interface DspNativeAd {

    public interface InteractionListener {
    }

    public interface VideoListener {
    }

    public static class AppMiitInfo {
    }

    int getMaterialType();
    Object getImage();
    String getSourceName();
    String getTitle();
}
