package com.zj.zjdsp.internal.core;
import android.content.Context;

public class ZjDspCore {

    public static Context getInstance() { return null; }
}
