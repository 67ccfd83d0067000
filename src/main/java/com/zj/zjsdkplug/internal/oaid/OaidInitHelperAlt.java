package com.zj.zjsdkplug.internal.oaid;
import android.content.Context;

public class OaidInitHelperAlt {

    public static boolean isSupported() { return false; }
    public static void initOaid(Context context, OaidCallback oaidCallback) { }

    public static class OaidCallback {
    }

}
