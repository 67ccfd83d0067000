// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad;
import android.content.Context;

public class WindAds {
    public boolean debugEnable;
    public boolean sensorStatus;
    public boolean adult;
    public int userAge;
    public boolean personalizedAdvertisingOn;

    public static String getVersion() { return null; }
    /**
     * Null in this stub; the SDK returns its shared instance.
     */
    public static WindAds sharedAds() { return null; }
    public void setPersonalizedAdvertisingOn(boolean enabled) {
        this.personalizedAdvertisingOn = enabled;
    }
    public void setUserAge(int value) {
        this.userAge = value;
    }
    public void setAdult(boolean enabled) {
        this.adult = enabled;
    }
    public void setSensorStatus(boolean enabled) {
        this.sensorStatus = enabled;
    }
    public void setDebugEnable(boolean enabled) {
        this.debugEnable = enabled;
    }
    public Object init(Context context, WindAdOptions windAdOptions, Object value) { return null; }
    public Object start(OnStartListener onStartListener) { return null; }
}
