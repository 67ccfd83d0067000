/*
 * registerActivityLifecycleCallbacks does nothing with the application it is given.
 */
package com.zj.zjdsp.adCore.assist;
import android.app.Application;

public class ZjDspActivityLifecycle {

    public static void registerActivityLifecycleCallbacks(Application application) { }
}
