// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.request;

public class DspRewardVideoAdRequest extends DspAdRequest {
    public DspRewardVideoAdRequest(String codeId) {
        super(codeId);
    }

    public int shakeRequireForce;
    public String rewardExtra;

    public void setRewardExtra(String message) {
        this.rewardExtra = message;
    }
    public boolean isShakeable(boolean enabled) { return false; }
    public void setShakeRequireForce(int value) {
        this.shakeRequireForce = value;
    }

    public boolean isDisableFallingView(boolean enabled) { return false; }
    public boolean isEnableSlideView(boolean enabled) { return false; }
    public void setFallingRate(int value) { }
    public boolean isOneClickShutdown(boolean enabled) { return false; }
}
