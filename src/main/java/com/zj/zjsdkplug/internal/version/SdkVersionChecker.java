/*
 * Probes which optional ad and helper SDK classes are present, logs each one's version, and
 * decides which numeric platform ids the plugin may use. checkSdkVersions seeds the default ids,
 * turns the platform list from ZjSdk into blocked ids, then calls checkSdk once per SDK with a
 * class list, a match mode, an id and an optional VersionProvider. checkSdk loads the classes
 * without initializing them and asks the provider for a version string. It adds the id to
 * supportedIds unless the provider throws IncompatibleVersionException. isSupported reads
 * supportedIds and blockedIds, and update later trims supportedIds to ids the caller owns.
 */
package com.zj.zjsdkplug.internal.version;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import cn.jy.ad.sdk.AdSdk;

import com.alimm.tanx.core.SdkConstant;
import com.anythink.core.api.ATSDK;
import com.baidu.mobads.sdk.api.AdSettings;
import com.beizi.fusion.BeiZis;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlaren.dsp.Dsp;
import com.kwad.sdk.api.KsAdSDK;
import com.octopus.ad.Octopus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qumeng.advlib.api.AiClkAdManager;
import com.sigmob.windad.WindAds;
import com.tencent.smtt.sdk.QbSdk;
import com.misadex.ZJADSdk;
import com.zj.ads.core.JuTuiAdSdk;
import com.zj.adsdk.lib.PtgSDKConfig;
import com.zj.adx.sdk.api.QlickSDKConfig;
import com.zj.zjdsp.ad.JXAd;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.util.IncompatibleVersionException;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.WMAdSdk;
import com.zm.fissionsdk.api.FissionSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SdkVersionChecker {
    /**
     * Tag prefix passed to Logger.formatTag for every log line written here.
     */
    public static final String LOG_PREFIX = "SF";

    /**
     * Ids that passed a probe, plus the defaults; appended to by checkSdkVersions and checkSdk,
     * and rebuilt by update.
     */
    public final ArrayList<Integer> supportedIds = new ArrayList<>();
    /**
     * Fixed-size list from Arrays.asList; these ids are added to supportedIds on every
     * checkSdkVersions and update call, whether or not any class for them was found.
     */
    public final List<Integer> defaultIds = Arrays.asList(
            0,
            11
    );
    /**
     * Ids derived from ZjSdk.getPlats; isSupported checks this list first, so a blocked id loses
     * even when it is also in supportedIds.
     */
    public final List<Integer> blockedIds = new ArrayList<>();
    /**
     * Set only inside the id 1 provider when the SDK reports type 2; never reset to false here.
     */
    public boolean ctSdk;
    /**
     * Written by the id 21 provider; true only when JXAd was the first class that loaded for that
     * probe.
     */
    public boolean jxAdSelected;
    /**
     * Becomes true only after the WebView class is found and ACCESS_NETWORK_STATE is granted to
     * this process.
     */
    public boolean x5Enabled;

    public boolean isCtSdk() {
        return ctSdk;
    }

    public boolean isJxAdSelected() {
        return jxAdSelected;
    }

    public boolean isX5Enabled() {
        return x5Enabled;
    }

    /**
     * Must run before isSupported gives useful answers, and before update, which filters whatever
     * this method collected. Each call appends again, so calling it twice leaves duplicate ids;
     * contains() makes them harmless to isSupported.
     */
    public void checkSdkVersions() {
        Logger.logInfo("ZjSdk", Logger.formatTag(LOG_PREFIX, "SDK-Version = " + ZjSdk.getSdkVersion(null)));
        supportedIds.addAll(defaultIds);
        // Any Throwable from getPlats, such as the class being absent, is swallowed, so blockedIds
        // may stay empty or only partly filled.
        try {
            List<Integer> plats = ZjSdk.getPlats();
            if (plats != null) {
                Iterator<Integer> iterator = plats.iterator();
                while (iterator.hasNext()) {
                    // 将ZjSdk返回的平台编号映射为需要屏蔽的内部编号
                    switch (iterator.next().intValue()) {
                        // Example: plats [1, 3] gives blockedIds [2, 1], so isSupported(2) and
                        // isSupported(1) return false even if their probes succeed. Unlisted
                        // numbers block nothing.
                        case 1:
                            blockedIds.add(2);
                            break;
                        case 2:
                            blockedIds.add(10);
                            break;
                        case 3:
                            blockedIds.add(1);
                            break;
                        case 4:
                            blockedIds.add(4);
                            break;
                        case 5:
                            blockedIds.add(3);
                            break;
                        case 6:
                            blockedIds.add(6);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // The returned string records the SDK type as a prefix, e.g. type 2 with version 3.3.40
        // gives "ct-3.3.40", and an unknown type 5 gives "5-3.3.40".
        VersionProvider<String> kwaiProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                String version = KsAdSDK.getSDKVersion();
                int type = KsAdSDK.getSDKType();
                if (type == 2) {
                    ctSdk = true;
                    return "ct-" + version;
                } else if (type == 1) {
                    return "ad-" + version;
                }
                return type + "-" + version;
            }
        };
        checkSdk(new String[]{"com.kwad.sdk.api.KsAdSDK"}, 0, 1, null, kwaiProvider);
        VersionProvider<String> ylhProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return SDKStatus.getIntegrationSDKVersion();
            }
        };
        checkSdk(new String[]{"com.qq.e.comm.managers.GDTADManager", "com.qq.e.comm.managers.GDTAdSdk"}, 0, 2, null, ylhProvider);
        VersionProvider<String> ttProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) throws Throwable {
                String version = TTAdSdk.getAdManager().getSDKVersion();
                try {
                    int v = Integer.parseInt(version.replace(".", ""));
                    if (v >= 6800 && BuildInfo.getSdkInt() < Build.VERSION_CODES.N) {
                        String tip = String.format("SDK version [%d] is incompatible with system version[%d].", v, BuildInfo.getSdkInt());
                        throw new IncompatibleVersionException(tip);
                    }
                } catch (NumberFormatException ignored) {
                }
                return version;
            }
        };
        checkSdk(new String[]{"com.bytedance.sdk.openadsdk.TTAdSdk"}, 0, 3, null, ttProvider);
        VersionProvider<String> baiduProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) throws Throwable {
                String version = AdSettings.getSDKVersion();
                try {
                    // Only a single-dot version parses, e.g. "9.38" gives 9.38 >= 9.373, which on
                    // API level 22 (below M, which is 23) throws and keeps id 4 out. Something
                    // like "9.3.7" fails to parse, and the check is skipped.
                    double v = Double.parseDouble(version);
                    if (v >= 9.373 && BuildInfo.getSdkInt() < Build.VERSION_CODES.M) {
                        String tip = String.format("SDK version [%f] is incompatible with system version[%d].", v, BuildInfo.getSdkInt());
                        throw new IncompatibleVersionException(tip);
                    }
                } catch (NumberFormatException ignored) {
                }
                return version;
            }
        };
        checkSdk(new String[]{"com.baidu.mobads.sdk.api.BDAdConfig"}, 0, 4, null, baiduProvider);
        VersionProvider<String> sigmobProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return WindAds.getVersion();
            }
        };
        checkSdk(new String[]{"com.sigmob.sdk.Sigmob"}, 0, 6, null, sigmobProvider);
        // Id -1 keeps this probe out of supportedIds; its result only gates the WebView engine
        // setup below.
        if (checkSdkWithName("com.tencent.smtt.sdk.WebView", -1, "smtt.WebView")) {
            // 有网络状态权限时才初始化X5内核
            SdkManager manager = SdkManager.InstanceHolder.INSTANCE;
            int perm = manager.getAppContext().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, android.os.Process.myPid(), android.os.Process.myUid());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                x5Enabled = true;
                QbSdk.initX5Environment(manager.getAppContext(), null);
            }
        }
        VersionProvider<String> dsp_csjProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return Dsp.getSDKVersion();
            }
        };
        checkSdk(new String[]{"com.garlaren.dsp.Dsp"}, 0, 10, null, dsp_csjProvider);
        VersionProvider<String> mmProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) throws Throwable {
                Class<?> cls = classes.get(0);
                return (String) cls.getDeclaredField("SDK_VERSION_NAME").get(null);
            }
        };
        // Reads a static field from the class the probe located; id -1 means it is only logged,
        // never marked supported.
        checkSdk(new String[]{"com.tencent.mm.opensdk.constants.Build"}, 0, -1, "mm.opensdk", mmProvider);
        VersionProvider<String> beiziProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return BeiZis.getSdkVersion();
            }
        };
        checkSdk(new String[]{"com.beizi.fusion.BeiZis"}, 0, 15, null, beiziProvider);
        // Mode 0 accepts either class, and classes.get(0) is whichever one loaded first in array
        // order. So JXAd wins when both exist, and Octopus is used only when JXAd is missing. The
        // version is prefixed with the flag, e.g. "true | 1.2.0".
        checkSdk(new String[]{"com.zj.zjdsp.ad.JXAd", "com.octopus.ad.Octopus"}, 0, 21, null, new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                jxAdSelected = classes.get(0).getName().equals("com.zj.zjdsp.ad.JXAd");
                String d = jxAdSelected + " | ";
                if (jxAdSelected) {
                    return d + JXAd.getSdkVersion();
                }
                return d + Octopus.getSdkVersion();
            }
        });
        VersionProvider<String> tanxProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return SdkConstant.getSdkVersion();
            }
        };
        checkSdk(new String[]{"com.alimm.tanx.ui.TanxSdk"}, 0, 22, null, tanxProvider);
        VersionProvider<String> tapProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) throws Throwable {
                // The reported version is a fixed string, not read from the SDK.
                return "3.16.3.29";
            }
        };
        checkSdk(new String[]{"com.tapsdk.tapad.TapAdManager"}, 0, 23, null, tapProvider);
        VersionProvider<String> qumengProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return AiClkAdManager.getSdkVersion();
            }
        };
        checkSdk(new String[]{"com.qumeng.advlib.api.AiClkAdManager"}, 0, 24, null, qumengProvider);
        VersionProvider<String> jyProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return String.valueOf(AdSdk.getAdManager().getSdkVersion());
            }
        };
        checkSdk(new String[]{"cn.jy.ad.sdk.AdSdk"}, 0, 26, null, jyProvider);
        VersionProvider<String> anythinkProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return ATSDK.getSDKVersionName();
            }
        };
        checkSdk(new String[]{"com.anythink.core.api.ATSDK"}, 0, 27, null, anythinkProvider);
        VersionProvider<String> wmProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                // Each helper library is probed with initialize=false, and the results are
                // appended to the log line, e.g. "x | GSON: true | OKHttp: false | OKIO: true".
                boolean gson = true;
                boolean okhttp3 = true;
                boolean okio = true;
                try {
                    Class.forName("com.google.gson.Gson", false, SdkVersionChecker.class.getClassLoader());
                } catch (Throwable private_throwable) {
                    gson = false;
                }
                try {
                    Class.forName("okhttp3.OkHttpClient", false, SdkVersionChecker.class.getClassLoader());
                } catch (Throwable private_throwable) {
                    okhttp3 = false;
                }
                try {
                    Class.forName("okio.Okio", false, SdkVersionChecker.class.getClassLoader());
                } catch (Throwable private_throwable) {
                    okio = false;
                }
                return WMAdSdk.getSdkVersion() + " | GSON: " + gson + " | OKHttp: " + okhttp3 + " | OKIO: " + okio;
            }
        };
        checkSdk(new String[]{"com.zj.zk.appsdkdex.WMAdSdk"}, 0, 29, null, wmProvider);
        VersionProvider<String> meishuProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return com.meishu.sdk.core.AdSdk.getVersionName();
            }
        };
        checkSdk(new String[]{"com.meishu.sdk.core.AdSdk"}, 0, 30, null, meishuProvider);
        // Mode 1 requires all three classes, so one missing class makes checkSdk return false and
        // id 32 is not added. With no provider, the logged version is "exist".
        checkSdk(new String[]{   "org.polygamma.android.origin.Origin",
                "org.polygamma.android.origin.core.OriginModuleEventCallback",
                "org.polygamma.android.origin.antifraud.AntifraudModule"},
                1, 32, "PG", null);
        VersionProvider<String> fissionProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) throws Throwable {
                return FissionSdk.getSdkVersionName();
            }
        };
        checkSdk(new String[]{"com.zm.fissionsdk.api.FissionSdk"}, 0, 33, null, fissionProvider);
        VersionProvider<String> jutuiProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) throws Throwable {
                return JuTuiAdSdk.getVersionName();
            }
        };
        checkSdk(new String[]{"com.zj.ads.core.JuTuiAdSdk"}, 0, 34, null, jutuiProvider);
        VersionProvider<String> ptgProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return new PtgSDKConfig().getSdkVersionName();
            }
        };
        checkSdk(new String[]{"com.zj.adpro.PtgAdProxy"}, 0, 35, null, ptgProvider);
        VersionProvider<String> zjProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) throws Throwable {
                // Looks up a String field named a declared on ZJADSdk and appends its value from
                // getInstance(), separated by "|". Any reflection failure leaves just the version
                // name.
                StringBuilder builder = new StringBuilder(ZJADSdk.getVersionName());
                try {
                    for (Field field : ZJADSdk.class.getDeclaredFields()) {
                        if (field.getName().equals("a") && field.getType() == String.class) {
                            field.setAccessible(true);
                            builder.append("|").append((String) field.get(ZJADSdk.getInstance()));
                            break;
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Kotlin's runtime version is read reflectively so this works when Kotlin is
                // absent, in which case "not exist" is reported.
                String kotlin = "not exist";
                try {
                    Class<?> cls = Class.forName("kotlin.KotlinVersion", false, SdkVersionChecker.class.getClassLoader());
                    Field field = cls.getDeclaredField("CURRENT");
                    kotlin = (String) cls.getMethod("toString").invoke(field.get(null));
                } catch (Throwable ignored) {
                }
                builder.append(" | Kotlin: ").append(kotlin);
                return builder.toString();
            }
        };
        checkSdk(new String[]{"com.misadex.ZJADSdk"}, 0, 36, null, zjProvider);
        VersionProvider<String> qlickProvider = new VersionProvider<String>() {
            @Override
            public String provideVersion(LinkedList<Class<?>> classes) {
                return QlickSDKConfig.SDK_VERSION;
            }
        };
        checkSdk(new String[]{"com.zj.adx.sdk.api.QlickSdk"}, 0, 37, null, qlickProvider);
    }

    /**
     * Order matters: blockedIds is checked before supportedIds. An id in neither list, or any
     * exception during lookup, logs a warning and returns false.
     */
    public boolean isSupported(Integer id) {
        try {
            if (blockedIds.contains(id)) {
                return false;
            }
            if (supportedIds.contains(id)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        Logger.logWarn("ZjSdk", Logger.formatTag(LOG_PREFIX, id + " not support"));
        return false;
    }

    /**
     * Receives the classes checkSdk managed to load, in the order given. A throw of
     * IncompatibleVersionException rejects the SDK; any other throw only changes the logged
     * version to "err".
     */
    public interface VersionProvider<T> {
        T provideVersion(LinkedList<Class<?>> classes) throws Throwable;
    }

    /**
     * These three overloads wrap a single class name in mode 0, differing only in whether a
     * display name or provider is supplied.
     */
    public final boolean checkSdkWithProvider(String className, int id, VersionProvider<String> provider) {
        return checkSdk(new String[]{className}, 0, id, null, provider);
    }

    public final boolean checkSdkWithName(String className, int id, String name) {
        return checkSdk(new String[]{className}, 0, id, name, null);
    }

    public final boolean checkSdkWithNameAndProvider(String className, int id, String name, VersionProvider<String> provider) {
        return checkSdk(new String[]{className}, 0, id, name, provider);
    }

    /**
     * Mode 1 needs every class to load; any other mode needs at least one. Returns true and
     * records a non-negative id when the probe passes. Returns false when no class loads, a
     * required class is missing, or the provider throws IncompatibleVersionException.
     */
    public final boolean checkSdk(String[] classes, int mode, int id, String name, VersionProvider<String> provider) {
        try {
            LinkedList<Class<?>> list = new LinkedList<>();
            for (String className : classes) {
                try {
                    // initialize=false loads the class without running its static initializers, so
                    // probing does not start the SDK.
                    list.add(Class.forName(className, false, SdkVersionChecker.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    // In mode 0 a missing class is skipped; in mode 1 the exception jumps to the
                    // outer catch and the probe fails.
                    if (mode == 1) {
                        throw e;
                    }
                }
            }
            // Thrown only to reach the outer catch, which logs "not exist" and returns false.
            if (list.isEmpty()) {
                throw new IllegalStateException();
            }
            // The display name comes from the first loaded class, which may differ from classes[0]
            // in mode 0.
            name = resolveName(list.get(0).getName(), name);
            String version = "exist";
            if (provider != null) {
                try {
                    version = provider.provideVersion(list);
                } catch (Throwable th) {
                    // Only this exception type vetoes the SDK. Other failures still mark it
                    // supported with version "err", so a broken provider does not hide an
                    // installed SDK.
                    if (th instanceof IncompatibleVersionException) {
                        Logger.error("ZjSdk", Logger.formatTag(LOG_PREFIX, name + " err: [" + th.getMessage() + "]"));
                        return false;
                    }
                    version = "err";
                }
            }
            // Negative ids are probes that are logged only and never enter supportedIds.
            if (id >= 0) {
                supportedIds.add(id);
            }
            Logger.logInfo("ZjSdk", Logger.formatTag(LOG_PREFIX, name + ": " + version));
            return true;
        } catch (Throwable e) {
            // classes[0] is used because nothing may have loaded; an empty classes array would
            // make this line throw out of the method.
            Log.v("ZjSdk", Logger.formatTag(LOG_PREFIX, resolveName(classes[0], name) + " not exist"));
            return false;
        }
    }

    /**
     * With no explicit name, falls back to the simple class name. For example, "com.garlaren.dsp.Dsp"
     * becomes "Dsp".
     */
    public static String resolveName(String className, String name) {
        // A name without any dot gives lastIndexOf -1, so the whole string is returned.
        return name == null ? className.substring(className.lastIndexOf(".") + 1) : name;
    }

    /**
     * Public, so instances other than the Holder one can exist, each with its own lists.
     */
    public SdkVersionChecker() {

    }

    public static SdkVersionChecker getInstance() {
        return SdkVersionChecker.Holder.getInstance();
    }

    /**
     * Keeps only supported ids also present in ownedIds, then appends the defaults. Example:
     * supportedIds [0, 11, 3, 6] with ownedIds [3] gives [3, 0, 11], and an owned default appears
     * twice. A null ownedIds throws once any non-null id is reached.
     */
    public void update(ArrayList<Integer> ownedIds) {
        ArrayList<Integer> newIds = new ArrayList<>();
        for (Integer supportedId : supportedIds) {
            if (supportedId != null && ownedIds.contains(supportedId)) {
                newIds.add(supportedId);
            }
        }
        newIds.addAll(defaultIds);
        // The new list is built first and then copied in, because supportedIds is final and cannot
        // be reassigned.
        supportedIds.clear();
        supportedIds.addAll(newIds);
    }

    public static class Holder {
        /**
         * Created when Holder is first initialized, which happens on the first getInstance call.
         */
        public static final SdkVersionChecker instance = new SdkVersionChecker();

        public static SdkVersionChecker getInstance() {
            return instance;
        }
    }
}
