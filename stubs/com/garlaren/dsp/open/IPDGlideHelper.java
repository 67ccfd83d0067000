// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.open;

public class IPDGlideHelper {

    public interface RequestListener {
        void onResourceReady();
        void onLoadFailed(Exception e);
    }
}
