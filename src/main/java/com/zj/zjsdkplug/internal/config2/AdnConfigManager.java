/*
 * Keeps one session's ad-network configs, keyed by network id, and drives each network's init
 * adapter from them. Configs come either from a locally stored string in the format toJsonString
 * writes, or from a server JSONArray through AdConfigParser; both paths fill adnConfigs via
 * parseConfigs. initAll then picks a thread per network: needsMainThread ids are posted to the
 * main looper, ids 1 and 2 run on the calling thread, and the rest run on a cached pool. Adapters
 * come from the static adapterClasses registry and are created anew on every call, so the notify
 * methods, reInit and initAll share no adapter instances.
 */
package com.zj.zjsdkplug.internal.config2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.parser.AdConfigParser;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdnConfigManager {

    public static final String TAG = "pc";
    public HashMap<Integer, AdnConfig> adnConfigs;

    /**
     * Parses a string saved by toJsonString. Any failure, including an empty array, is logged and
     * rethrown to the caller.
     */
    public AdnConfigManager(String s) throws Throwable {
        try {
            JSONArray json = new JSONArray(s);
            parseConfigs(json, true);
        } catch (Throwable t) {
            Logger.sdkWarnWithStack(TAG, "parse error", t);
            throw t;
        }
    }

    /**
     * Parses server data. Unlike the string constructor, it does not rethrow; it reports failures
     * through notifyInitFailed with code 990002. After an empty array, adnConfigs is still null;
     * if a later entry throws something other than JSONException, the map is partly filled.
     */
    public AdnConfigManager(JSONArray jsonArray) {
        try {
            parseConfigs(jsonArray, false);
        } catch (Throwable t) {
            Logger.sdkWarnWithStack(TAG, "parse error", t);
            SdkManager.InstanceHolder.INSTANCE.notifyInitFailed(990002, Log.getStackTraceString(t));
        }
    }

    // fromLocal: entries are in the format written by toJsonString()
    public final void parseConfigs(JSONArray json, boolean fromLocal) throws JSONException {
        // This check runs before the map is created, so an empty array leaves adnConfigs
        // untouched.
        if (json.length() <= 0) {
            throw new JSONException("empty JSONArray");
        }
        // A fresh map replaces any earlier one. When two entries share an adnId, the later one
        // wins.
        adnConfigs = new HashMap<>();
        for (int i = 0; i < json.length(); ++i) {
            JSONObject configJson = json.optJSONObject(i);
            if (configJson == null) {
                continue;
            }
            // A JSONException skips only that entry, for example a local entry with no key b, and
            // the loop carries on with the rest.
            try {
                AdnConfig config;
                if (fromLocal) {
                    config = new AdnConfig(configJson);
                } else {
                    config = AdConfigParser.parseAppConfig(configJson);
                }
                // Configs with an id of 0 or below are dropped.
                if (config.adnId > 0) {
                    adnConfigs.put(config.adnId, config);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Output order follows HashMap iteration, not input order. With no configs the result is "[]",
     * which the string constructor rejects as empty.
     */
    public String toJsonString() {
        JSONArray jsonArray = new JSONArray();
        if (adnConfigs != null) {
            for (AdnConfig config : adnConfigs.values()) {
                jsonArray.put(config.toJson());
            }
        }
        return jsonArray.toString();
    }

    /**
     * Returns null when no configs are loaded or when the id is absent.
     */
    public AdnConfig getConfig(int adnId) {
        if (adnConfigs == null || adnConfigs.isEmpty()) {
            return null;
        }
        return adnConfigs.get(adnId);
    }

    /**
     * Throws when nothing was parsed. Networks that SdkVersionChecker does not support are skipped
     * and left out of the id list passed to update.
     */
    public void initAll() {
        if (adnConfigs == null || adnConfigs.isEmpty()) {
            throw new IllegalArgumentException("hashMap is empty");
        }

        ExecutorService executorService = Executors.newCachedThreadPool();
        ArrayList<Integer> adnIds = new ArrayList<>();
        for (AdnConfig config : adnConfigs.values()) {
            if (!SdkVersionChecker.Holder.getInstance().isSupported(config.adnId)) {
                continue;
            }
            adnIds.add(config.adnId);
            // Ids 1 and 2 block this thread until their init returns. Other ids, such as 3, go to
            // the pool, and InitTask posts main-thread ones on to the main looper.
            if (isSyncAdn(config.adnId)) {
                initAdn(config, false);
            } else {
                executorService.execute(new InitTask(config));
            }
        }
        SdkVersionChecker.Holder.getInstance().update(adnIds);
        // onReady fires as soon as every network has been dispatched, so pool and main-thread
        // inits may still be running.
        SdkManager.InstanceHolder.INSTANCE.onReady();
        // Each call makes a new pool. shutdown lets queued InitTasks finish but accepts no more.
        executorService.shutdown();
    }

    /**
     * Calls onStateChanged on a new adapter instance for each supported network that has a
     * registered adapter. A failure in one adapter is swallowed and the loop goes on.
     */
    public void notifyPgrChanged(boolean hasInit) {
        Logger.logSdkInfo("ZjSdk", Logger.formatTag(TAG, "on pgr changed"));
        if (adnConfigs != null) {
            for (AdnConfig config : adnConfigs.values()) {
                if (!SdkVersionChecker.Holder.getInstance().isSupported(config.adnId)) {
                    continue;
                }
                try {
                    Class<? extends SdkInitCallback> aClass = adapterClasses.get(config.adnId);
                    if (aClass != null) {
                        SdkInitCallback sdkInitCallback = aClass.newInstance();
                        sdkInitCallback.onStateChanged(hasInit);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Runs the same loop as notifyPgrChanged but calls onSwitchChanged; for BeiZiAdapter this sets
     * the SDK's personalized flag.
     */
    public void notifyPsrChanged(boolean hasInit) {
        Logger.logSdkInfo("ZjSdk", Logger.formatTag(TAG, "on psr changed"));
        if (adnConfigs != null) {
            for (AdnConfig config : adnConfigs.values()) {
                if (!SdkVersionChecker.Holder.getInstance().isSupported(config.adnId)) {
                    continue;
                }
                try {
                    Class<? extends SdkInitCallback> aClass = adapterClasses.get(config.adnId);
                    if (aClass != null) {
                        SdkInitCallback sdkInitCallback = aClass.newInstance();
                        sdkInitCallback.onSwitchChanged(hasInit);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Runs the same loop again, calling onBeforeInit with each network's stored config.
     */
    public void notifyCcChanged() {
        Logger.logSdkInfo("ZjSdk", Logger.formatTag(TAG, "on cc changed"));
        if (adnConfigs != null) {
            for (AdnConfig config : adnConfigs.values()) {
                if (!SdkVersionChecker.Holder.getInstance().isSupported(config.adnId)) {
                    continue;
                }
                try {
                    Class<? extends SdkInitCallback> aClass = adapterClasses.get(config.adnId);
                    if (aClass != null) {
                        SdkInitCallback sdkInitCallback = aClass.newInstance();
                        sdkInitCallback.onBeforeInit(config);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Re-runs one network's init with optional new credentials; a blank appId or appKey keeps the
     * stored value. The edits go into a copy, so adnConfigs keeps the original. An unknown adnId
     * makes requireNonNull throw, and that is logged like any other failure.
     */
    public void reInit(int adnId, String appId, String appKey) {
        if (adnConfigs == null) {
            return;
        }
        try {
            AdnConfig config = AdnConfig.copy(Objects.requireNonNull(adnConfigs.get(adnId)));
            if (StringUtils.isNotBlank(appId)) {
                config.appId = appId;
            }
            if (StringUtils.isNotBlank(appKey)) {
                config.appKey = appKey;
            }
            // Main-thread networks are posted; the others init on the caller's thread. The true
            // flag lets an adapter tell a re-init apart; BeiZiAdapter.init2, for one, then skips
            // its weight check.
            if (needsMainThread(config.adnId)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        initAdn(config, true);
                    }
                });
            } else {
                initAdn(config, true);
            }
        } catch (Throwable t) {
            Logger.sdkWarnWithStack(TAG, "ri error", t);
        }
    }

    /**
     * Pool task for one network. Main-thread networks hop from the pool thread to the main looper.
     */
    public class InitTask implements Runnable {

        public final AdnConfig config;

        public InitTask(AdnConfig config) {
            this.config = config;
        }

        @Override
        public void run() {
            if (isMainThreadAdn(config.adnId)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        initAdn(config, false);
                    }
                });
            } else {
                initAdn(config, false);
            }
        }
    }

    /**
     * When no adapter is registered for the id, this only logs. newInstance needs a public
     * no-argument constructor. Only the two reflection exceptions are caught here, so anything
     * init2 throws reaches the caller.
     */
    public void initAdn(@NonNull AdnConfig config, boolean reInit) {
        Logger.logSdkInfo("ZjSdk", Logger.formatTag(TAG, "init [" + config.adnId + "-" + config.appId + "]"));
        Class<? extends SdkInitCallback> aClass = adapterClasses.get(config.adnId);
        if (aClass != null) {
            try {
                aClass.newInstance().init2(config, reInit);
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.errorWithStack(TAG, "init adn error", e);
            }
        }
    }

    /**
     * Same as needsMainThread; InitTask calls it.
     */
    public static boolean isMainThreadAdn(int adnId) {
        return needsMainThread(adnId);
    }

    // Networks initialized directly on the calling thread instead of the pool
    @WorkerThread
    public static boolean isSyncAdn(int adnId) {
        // For id 1 or 2 this is true, since neither needs the main thread. For 15 it is false on
        // both counts, so 15 takes the pool path.
        return !needsMainThread(adnId) && (adnId == 1 || adnId == 2);
    }

    /**
     * Ids whose init2 is always posted to the main looper, whether it comes from InitTask or
     * reInit.
     */
    public static boolean needsMainThread(int adnId) {
        return adnId == 3
                || adnId == 15
                || adnId == 21
                || adnId == 30
                || adnId == 32;
    }

    /**
     * Maps each adnId to its adapter class. It is filled once in the static block and shared by
     * every manager. Ids not listed, such as 5, are parsed and kept but never initialized.
     */
    public static final HashMap<Integer, Class<? extends SdkInitCallback>> adapterClasses = new HashMap<>();

    static {
        adapterClasses.put(1, com.zj.zjsdkplug.internal.ks.KsInitializer.class);
        adapterClasses.put(2, com.zj.zjsdkplug.internal.gdt.GdtInitializer.class);
        adapterClasses.put(23, com.zj.zjsdkplug.internal.tapad.TapAdInitializer.class);
        adapterClasses.put(3, com.zj.zjsdkplug.internal.pangle.PangleInitializer.class);
        adapterClasses.put(4, com.zj.zjsdkplug.internal.baidu.BaiduInitializer.class);
        adapterClasses.put(6, com.zj.zjsdkplug.internal.sdkinit5.SigmobInitializer.class);
        adapterClasses.put(10, com.zj.zjsdkplug.internal.dsp.DspAdapter.class);
        adapterClasses.put(15, com.zj.zjsdkplug.internal.beizi.BeiZiAdapter.class);
        adapterClasses.put(21, com.zj.zjsdkplug.internal.sdkinit2.SdkInitializer.class);
        adapterClasses.put(22, com.zj.zjsdkplug.internal.tanx.TanxSdkInitializer.class);
        adapterClasses.put(24, com.zj.zjsdkplug.internal.sdkinit3.SdkInitializer.class);
        adapterClasses.put(26, com.zj.zjsdkplug.internal.init2.SdkInitializer.class);
        adapterClasses.put(27, com.zj.zjsdkplug.internal.anythink2.AnythinkInitAdapter.class);
        adapterClasses.put(29, com.zj.zjsdkplug.internal.sdkinit4.WMSdkInitializer.class);
        adapterClasses.put(30, com.zj.zjsdkplug.internal.meishu.MeishuInitializer.class);
        adapterClasses.put(32, com.zj.zjsdkplug.internal.origin.OriginInitializer.class);
        adapterClasses.put(33, com.zj.zjsdkplug.internal.fission3.FissionInitializer.class);
        adapterClasses.put(34, com.zj.zjsdkplug.internal.jutui.InitSdk.class);
        adapterClasses.put(35, com.zj.zjsdkplug.internal.ptg.PtgSdkInitializer.class);
        adapterClasses.put(36, com.zj.zjsdkplug.internal.init.AdSdkInitializer.class);
        adapterClasses.put(37, com.zj.zjsdkplug.internal.sdkinit.QlickSdkInitializer.class);
    }
}
