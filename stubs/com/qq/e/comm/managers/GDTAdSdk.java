// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.comm.managers;
import android.content.Context;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();
        void onStartFailed(Exception e);
    }

    static void initWithoutStart(Context p0, String p1) { }
    static Object start(OnStartListener p0) { return null; }
    static void init(Context p0, String p1) { }
}
