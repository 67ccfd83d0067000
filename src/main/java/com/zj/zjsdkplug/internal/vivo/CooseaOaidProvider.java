/*
 * Reads the OAID on devices whose KeyguardManager implementation has extra isSupported and
 * obtainOaid methods, calling them by reflection. Both are looked up with getDeclaredMethod on the
 * runtime class, so methods inherited from a superclass are not found.
 */
package com.zj.zjsdkplug.internal.vivo;

import android.app.KeyguardManager;
import android.content.Context;

import com.zj.zjsdkplug.internal.oaid2.OaidService;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;
import java.util.Objects;

public class CooseaOaidProvider implements OaidService {
    public static final String TAG = "CooseaDevice";

    public final Context context;
    public final KeyguardManager keyguardManager;

    public CooseaOaidProvider(Context context) {
        this.context = context;
        keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public boolean isSupported() {
        if(context == null)
            return false;
        if(keyguardManager == null)
            return false;

        try {
            Method m = keyguardManager.getClass().getDeclaredMethod("isSupported");
            Object o = m.invoke(keyguardManager);
            // A null result makes requireNonNull throw and a non-Boolean result fails the cast;
            // both are caught below and yield false.
            return Objects.requireNonNull((Boolean)o);
        } catch (Exception e) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "isSupported error"));
            return false;
        }
    }

    @Override
    public String getOAID() throws Exception {
        if(keyguardManager == null) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "KeyguardManager not found"));
            return null;
        }

        // Unlike in isSupported, reflection failures here are not caught and reach the caller
        // through the throws clause.
        Method m = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
        Object o = m.invoke(keyguardManager);
        if(o == null) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "OAID obtain failed"));
            return null;
        }
        return o.toString();
    }

    @Override
    public String getVaid() {
        return TAG;
    }
}
