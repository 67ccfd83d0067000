// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.request;

public class DspSplashAdRequest {

    public void setFetchTimeOut(int value) { }
    public boolean isShakeable(boolean enabled) { return false; }
    public void setShakeRequireForce(int value) { }
    public boolean isDisableFallingView(boolean enabled) { return false; }
    public boolean isEnableSlideView(boolean enabled) { return false; }
    public void setFallingRate(int value) { }
}
