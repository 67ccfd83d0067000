// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;
import com.bytedance.sdk.djx.model.DJXError;

public class DJXSdk {

    public static boolean isStartSuccess() { return false; }
    public static Object factory() { return null; }

    public interface StartListener {
        void onStartComplete(boolean result, String msg, DJXError djxError);
    }

    static Object start(StartListener startListener) { return null; }
}
