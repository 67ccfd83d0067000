/*
 * Finds an OaidService for the device and reads its OAID on a background thread, passing the
 * result to an OaidCallback. createHelper picks a manufacturer- or ROM-specific provider from
 * build info and RomUtil checks. When none matches, createFallbackHelper tries DefaultOaidProvider
 * and then GmsOaidProvider. Two static flags gate loadOaid: running blocks a new load while one is
 * in progress, and msaUnsupported, once set because no usable service was found, blocks later
 * loads until it is reset. init is the entry point: it lets OaidHelper or OaidInitHelperAlt
 * initialize if supported, then starts loadOaid unless the controller reports the OAID as
 * FORBIDDEN.
 */
package com.zj.zjsdkplug.internal.deviceid;

import android.content.Context;

import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.oaid.OaidHelper;
import com.zj.zjsdkplug.internal.oaid.OaidInitHelperAlt;
import com.zj.zjsdkplug.internal.oaid2.OaidService;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.rom.RomUtil;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.vivo.AsusOaidProvider;
import com.zj.zjsdkplug.internal.vivo.CoolpadOaidProvider;
import com.zj.zjsdkplug.internal.vivo.CooseaOaidProvider;
import com.zj.zjsdkplug.internal.vivo.DefaultOaidProvider;
import com.zj.zjsdkplug.internal.vivo.FreemeOaidProvider;
import com.zj.zjsdkplug.internal.vivo.GmsOaidProvider;
import com.zj.zjsdkplug.internal.vivo.HonorOaidProvider;
import com.zj.zjsdkplug.internal.vivo.HuaweiOaidProvider;
import com.zj.zjsdkplug.internal.vivo.LenovoOaidProvider;
import com.zj.zjsdkplug.internal.vivo.MeizuOaidProvider;
import com.zj.zjsdkplug.internal.vivo.NubiaOaidProvider;
import com.zj.zjsdkplug.internal.vivo.OppoOaidProvider;
import com.zj.zjsdkplug.internal.vivo.SamsungOaidProvider;
import com.zj.zjsdkplug.internal.vivo.VivoOaidProvider;
import com.zj.zjsdkplug.internal.vivo.XiaomiOaidProvider;

public class OaidCallbacks {
    public static final String TAG = "OAIDHelper";
    /**
     * volatile so that the background thread's reset to false is visible to callers on other
     * threads.
     */
    public static volatile boolean running = false;
    /**
     * Set to true after a load finds no supported service; while it is true, loadOaid returns at
     * once.
     */
    public static boolean msaUnsupported = false;

    public interface OaidCallback {
        void onOaidLoaded(String oaid);
    }

    public static OaidService getHelper(Context context) {
        return createHelper(context);
    }

    public static OaidService getFallbackHelper(Context context) {
        return createFallbackHelper(context);
    }

    public static OaidService createHelper(Context context) {
        // Both values are upper-cased before the RomUtil checks. The checks run in a fixed order
        // and the first match wins, so a device that matches several checks gets the earlier
        // provider.
        String manufacturer = BuildInfo.getManufacturer().toUpperCase();
        String brand = BuildInfo.getBrand().toUpperCase();
        
        // Asus device
        if (RomUtil.isAsus(manufacturer, brand)) {
            return new AsusOaidProvider(context);
        }
        // Coolpad device
        if (RomUtil.isCoolpadInstalled(context)) {
            return new CoolpadOaidProvider(context);
        }
        // Prize device
        if (RomUtil.isPrize()) {
            return new CooseaOaidProvider(context);
        }
        // Freeme device
        if (StringUtils.isNotBlank(RomUtil.getSystemProperty("ro.build.freeme.label", ""))) {
            return new FreemeOaidProvider(context);
        }
        // Honor device
        if (RomUtil.isHonor(manufacturer, brand)) {
            return new HonorOaidProvider(context);
        }
        // Huawei device
        if (RomUtil.isHuawei(manufacturer, brand)) {
            return new HuaweiOaidProvider(context);
        }
        // Lenovo device
        if (RomUtil.isLenovo(manufacturer, brand)) {
            return new LenovoOaidProvider(context);
        }
        // Meizu device
        if (RomUtil.isMeizu(manufacturer, brand)) {
            return new MeizuOaidProvider(context);
        }
        // Xiaomi device
        if (RomUtil.isXiaomi(manufacturer, brand)) {
            return new XiaomiOaidProvider(context);
        }
        // Nubia device
        if (RomUtil.isNubia(manufacturer, brand)) {
            return new NubiaOaidProvider(context);
        }
        // Oppo device
        if (RomUtil.isOppo(manufacturer, brand)) {
            return new OppoOaidProvider(context);
        }
        // Samsung device
        if (RomUtil.isSamsung(manufacturer, brand)) {
            return new SamsungOaidProvider(context);
        }
        // Vivo device
        if (RomUtil.isVivo(manufacturer, brand)) {
            return new VivoOaidProvider(context);
        }
        // Null means no specific provider matched; loadOaid then tries createFallbackHelper.
        return null;
    }

    public static OaidService createFallbackHelper(Context context) {
        DefaultOaidProvider defaultProvider = new DefaultOaidProvider(context);
        // DefaultOaidProvider is preferred. GmsOaidProvider is built only when the default
        // provider reports unsupported, and null is returned when neither is supported.
        if (defaultProvider.isSupported()) return defaultProvider;
        GmsOaidProvider gms = new GmsOaidProvider(context);
        if (gms.isSupported()) return gms;
        return null;
    }

    /**
     * Returns its argument so the call can be used inside an expression; setRunning below works
     * the same way.
     */
    public static boolean setMsaUnsupported(boolean val) {
        msaUnsupported = val;
        return val;
    }

    public static boolean setRunning(boolean val) {
        running = val;
        return val;
    }

    public static void loadOaid(final Context context, final OaidCallback callback) {
        // Returns without invoking the callback if a load is already running or an earlier load
        // found no service.
        if (running || msaUnsupported) return;
        setRunning(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Provider selection and construction run on the new thread, so they never
                    // block the caller of loadOaid.
                    OaidService helper = createHelper(context);
                    OaidService fallback = null;
                    if (helper == null) {
                        fallback = createFallbackHelper(context);
                    }
                    
                    // The fallback is consulted only when no specific helper matched. A matched
                    // helper that reports unsupported does not fall back; it sets msaUnsupported
                    // instead.
                    OaidService service = (helper != null) ? helper : fallback;
                    final boolean hasService = service != null;
                    
                    if (hasService && service.isSupported()) {
                        // The VAID is only logged; the callback receives the OAID, which is
                        // fetched separately.
                        final String vaid = service.getVaid();
                        Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "MSA device: ".concat(vaid)));
                        if (callback != null) {
                            try { 
                                // Callback exceptions are swallowed here, so a failing callback is
                                // not logged as a getOAID error.
                                callback.onOaidLoaded(service.getOAID()); 
                            } catch (Throwable ignored) {}
                        }
                    } else {
                        setMsaUnsupported(true);
                        Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "MSA device class not found"));
                    }
                } catch (Throwable e) {
                    Logger.warnWithStack(TAG, "getOAID error", e);
                }
                // Runs after both the normal path and the caught-error path, so a later loadOaid
                // can start; msaUnsupported keeps whatever value was set.
                setRunning(false);
            }
        }).start();
    }

    public static void init(OaidCallback callback) {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        // Without an application context nothing is initialized and the callback is never called.
        if (context == null) return;
        try {
            // At most one of the two helpers is initialized, and OaidHelper takes precedence.
            if (OaidHelper.isSupported()) {
                OaidHelper.initOaid(context, callback);
            }
            else if (OaidInitHelperAlt.isSupported()) {
                OaidInitHelperAlt.initOaid(context, callback);
            }

            // Controller check
            CustomControllerManager manager = CustomControllerManager.getInstance();
            String oaid = manager.getControllerWrapper().getOaid();
            // Only the value FORBIDDEN suppresses the threaded load. Any other value, including
            // null, lets loadOaid run, regardless of which helper was initialized above.
            if (!"FORBIDDEN".equals(oaid)) {
                loadOaid(context, callback);
            }
        } catch (Throwable ignored) {}
    }
}
