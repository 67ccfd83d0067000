// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp;

public class DspConfig {

    public interface DspInitCallback {
        void onFail(int i, String s);
        void onSuccess();
    }

    static class Builder {
    }

}
