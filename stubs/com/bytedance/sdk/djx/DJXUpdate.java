// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;

public class DJXUpdate {

    public static void setPersonalRec(boolean enabled, Object value) { }
}
