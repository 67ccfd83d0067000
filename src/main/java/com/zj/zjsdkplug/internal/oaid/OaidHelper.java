/*
 * Checks whether the MSA identifier SDK is present and, if so, starts it once so that it can
 * supply the OAID to a caller's callback. Two static flags are shared by every call.
 * sdkUnavailable stops all later work once the SDK is found missing or yields a blank OAID.
 * initInProgress stops a second start until a result or a failure clears it. initOaid first calls
 * isSupported, then calls MdidSdkHelper.InitSdk with an OaidListener that carries the start time
 * and the callback; handleIdSupplier logs the elapsed time and passes on a non-blank OAID.
 */
package com.zj.zjsdkplug.internal.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.deviceid.OaidCallbacks.OaidCallback;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * oaid类
 */
public class OaidHelper {

    /**
     * Set just before InitSdk is called; cleared when InitSdk throws, or by handleIdSupplier.
     */
    public static boolean initInProgress;
    /**
     * Once true, initOaid returns at once until setSdkUnavailable(false) is called.
     */
    public static boolean sdkUnavailable;
    public static final String logTag = "OAIDSdk";

    /**
     * Returns its argument so the call can also be used as a value.
     */
    public static boolean setSdkUnavailable(boolean unavailable) {
        sdkUnavailable = unavailable;
        return unavailable;
    }

    public static boolean setInitInProgress(boolean inProgress) {
        initInProgress = inProgress;
        return inProgress;
    }

    public static void initOaid(Context context, final OaidCallback oaidCallback) {

        // A null context or an SDK already known to be missing returns without ever invoking the
        // callback.
        if (context == null || sdkUnavailable) {
            return;
        }

        if (!isSupported()) {
            setSdkUnavailable(true);
            return;
        }
        // A call made while an earlier start is still pending returns silently, and its callback
        // is dropped.
        if(initInProgress)
            return;
        initInProgress = true;
        try {
            long initStartTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - initStartTime;
            // Passes the application context rather than the caller's context, and logs InitSdk's
            // return value as the result.
            Logger.logInfo("ZjSdk", Logger.formatTag("OAIDSdk", "OADIDSDKHelper:sdk init time=" + elapsed + "--result=" + MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new OaidListener(initStartTime,oaidCallback))));
        } catch (Throwable unused) {
            // Any Throwable, such as the SDK classes being absent at runtime, clears the pending
            // flag and marks the SDK unavailable, so later calls skip it.
            Logger.logInfo("ZjSdk", Logger.formatTag("OAIDSdk", "OADIDSDKHelper:oaid sdk not find "));
            setInitInProgress(false);
            setSdkUnavailable(true);
        }
    }

    /**
     * Returns true only on API 16 or higher, and only when both the reflective static call below
     * and the lookup of MdidSdkHelper succeed.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isSupported() {
        if (BuildInfo.getSdkInt() < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        boolean tryInitLib;
        try {
            Logger.logInfo("ZjSdk", Logger.formatTag("OAIDSdk", "OADIDSDKHelper:oaidVersion" + Class.forName("com.bun.miitmdid.e").getMethod("a").invoke(null)));
            try {
                // Passing false loads the class without running its static initializers.
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, OaidHelper.class.getClassLoader());
                return true;
            } catch (Throwable unused) {
                tryInitLib=false;
                Logger.logInfo("ZjSdk", Logger.formatTag("OAIDSdk", "OADIDSDKHelper:com.bun.miitmdid.core.MdidSdkHelper oaid sdk not find"));
            }
        } catch (Throwable unused2) {
            // The reflective call failed, so the method falls through and returns false.
            tryInitLib=false;
            try {
                Logger.logInfo("ZjSdk", Logger.formatTag("OAIDSdk", "OADIDSDKHelper:oaidVersion fail"));
            } catch (Throwable unused3) {
                Logger.logInfo("ZjSdk", Logger.formatTag("OAIDSdk", "OADIDSDKHelper:isSupport oaid sdk not find"));
                return false;
            }
        }
        return tryInitLib;
    }

    /**
     * Holds the start time and the callback for a single initOaid request.
     */
    public static class OaidListener implements IIdentifierListener{
        public final long startTime;
        public final OaidCallback callback;

        public OaidListener(long startTime, OaidCallback oaidCallback) {
            this.startTime = startTime;
            this.callback = oaidCallback;
        }

        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        }

        public void handleIdSupplier(IdSupplier idSupplier) {
            long elapsed = System.currentTimeMillis() - startTime;
            // A null supplier only clears the pending flag, so a later initOaid can try again.
            if (idSupplier == null) {
                setInitInProgress(false);
                return;
            }
            String oaid = idSupplier.getOAID();
            if (StringUtils.isNotBlank(oaid)) {
                Logger.logInfo("ZjSdk", Logger.formatTag("OAIDSdk", "OADIDSDKHelper:oaid time="+elapsed+ "--OAID:" + oaid));
                callback.onOaidLoaded(idSupplier.getOAID());
            } else {
                // A blank OAID marks the SDK unavailable and does not invoke the callback.
                setSdkUnavailable(true);
            }
            setInitInProgress(false);
        }
    }
}
