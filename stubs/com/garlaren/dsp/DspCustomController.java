// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp;
import java.util.List;
import android.util.Pair;

public abstract class DspCustomController {
    public abstract boolean canReadInstalledPackages();
    public abstract String getMacAddress();
    public abstract boolean canReadLocation();
    public abstract boolean canUseSimOperator();
    public abstract String[] getImeis();
    public abstract List<Integer> availablePackageIds();
    public abstract boolean canUseMacAddress();
    public abstract String getSimOperatorCode();
    public abstract List<String> getInstalledPackages();
    public abstract boolean canUseOAID();
    public abstract Pair<Double, Double> getLocationPair();
    public abstract boolean canUseBootId();
    public abstract boolean canUsePhoneState();
    public abstract boolean canUseNetworkState();
    public abstract String getOaid();
    public abstract String getImei();
    public abstract boolean canUseAndroidId();
    public abstract boolean canUseSensor();
    public abstract String getAndroidId();
}
