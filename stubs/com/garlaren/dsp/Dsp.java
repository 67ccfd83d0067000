// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp;
import com.garlaren.dsp.api.DspLoadManager;

public class Dsp {

    public static DspLoadManager getLoadManager() { return null; }
    public static String getSDKVersion() { return null; }
}
