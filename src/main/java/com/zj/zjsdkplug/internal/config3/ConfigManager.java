/*
 * Loads, caches and refreshes the SDK's ad configuration, then answers lookups from it.
 * checkUpdate asks a remote task whether the config changed. A non-empty "cfg" object is applied
 * directly; otherwise the cached copies are loaded, or requestRemoteConfig runs and feeds
 * checkVersionAndRefresh, which chooses between the cache and fetchConfigFromServer. applyConfig
 * builds the shared strategy and configData objects, records version metadata in ConfigPrefs, and
 * writes both to the ALPHA and BETA files on the push executor so that loadCachedConfig can read
 * them back. The nested classes wrap ConfigStore files and SharedPreferences, and ConfigFlags
 * keeps two booleans cached in memory.
 */
package com.zj.zjsdkplug.internal.config3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.util.CipherUtil;
import com.zj.zjsdkplug.internal.util.ConfigStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.PrefsHelper;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config2.AdnConfigManager;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.extra.ExtraConfig;
import com.zj.zjsdkplug.internal.http.ConfigRequest;
import com.zj.zjsdkplug.internal.http.FetchRemoteTask;
import com.zj.zjsdkplug.internal.http.ListRequest;
import com.zj.zjsdkplug.internal.parser.AdConfigParser;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdPlanRegistry;
import com.zj.zjsdkplug.internal.push.PushManager2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理
 */
public class ConfigManager {

    public static final String TAG = "sch";
    /**
     * saveInitialConfig2 stores this as "conf", and it is also the read default, so getConf equals
     * it both when nothing was saved and after a save; any other stored value forces a full fetch.
     */
    public static final long DEFAULT_CONF = 2058000L;
    /**
     * Cleared only after checkUpdate gets a decrypted, non-blank reply; once it is false, isNewDay
     * returns false without checking dates.
     */
    public boolean needsFetch = true;
    /**
     * applyConfig and loadCachedConfig replace this together with configData; it stays null until
     * one of them runs.
     */
    public AdnConfigManager strategy;
    public AdPlanRegistry configData;

    public static class InstanceHolder {

        public static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 根据广告类型获取配置
     *
     * @param strategiesUnit 广告类型
     * @return 广告条目的类型，取不到时返回默认值
     */
    public int getConfigValue(String strategiesUnit, int defaultValue) {
        // Returns the plan's type field. A blank unit, a missing plan or any throwable (a null
        // configData included) falls back to defaultValue.
        try {
            if (StringUtils.isNotBlank(strategiesUnit)) {
                AdPlan strategiesUnitData = configData.getPlan(strategiesUnit);
                if (strategiesUnitData != null) {
                    return strategiesUnitData.type;
                }
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    /**
     * 每日请求检查今日是否首次请求
     *
     * @return true or false
     */
    public boolean isNewDay() {
        if (!needsFetch) {
            return false;
        } else {
            try {
                // Compares today and the GAMMA timestamp as yyyyMMdd strings; a stamp from
                // yesterday gives different strings and so true, and a missing or unparsable stamp
                // throws and also yields true.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                String time = simpleDateFormat.format(Long.parseLong(ConfigStore.readConfig(GammaStore.GAMMA_KEY)));
                return !today.equals(time);
            } catch (Throwable t) {
            }
            return true;
        }
    }

    public void saveLastCheckTime() {
        // Stores epoch milliseconds as a decimal string, the form isNewDay reads back with
        // Long.parseLong.
        GammaStore.saveGamma(System.currentTimeMillis() + "");
    }

    @Nullable
    public AdnConfig getStrategyItem() {
        AdnConfig result = null;
        try {
            if (strategy != null) {
                // Passes 10 to the strategy manager; the result stays null when no strategy is
                // loaded or the lookup throws.
                result = strategy.getConfig(10);
            }
        } catch (Throwable ignore) {
        }

        return result;
    }

    public AdnConfigManager getStrategy() {
        return strategy;
    }

    public int getIntConfig(@Nullable String strategiesUnit, int defaultValue) {
        // Returns the plan's timeout field; a null unit, a missing plan or a throw while
        // configData is null gives defaultValue.
        if (strategiesUnit != null) {
            try {
                AdPlan unitData = configData.getPlan(strategiesUnit);
                if (unitData != null) {
                    return unitData.timeout;
                }
            } catch (Throwable ignore) {
            }
        }

        return defaultValue;
    }

    public void checkUpdate() {
        // fullFetch is 1 when the stored conf differs from DEFAULT_CONF, the stored app id differs
        // from the current one, or no conf_ver is saved. For example, with empty prefs conf
        // defaults to DEFAULT_CONF but app_id is null, so the result is 1.
        final int fullFetch = ConfigPrefs.INSTANCE.getConf(DEFAULT_CONF) != DEFAULT_CONF
                || !Objects.equals(ConfigPrefs.INSTANCE.getAppId(), SdkManager.InstanceHolder.INSTANCE.getAppId())
                || TextUtils.isEmpty(ConfigPrefs.INSTANCE.getConfVer()) ? 1 : 0;
        // fullFetch 大于0 时不传入 conf_ver
        PushManager2.PushManagerHolder.getInstance().execute(new FetchRemoteTask(fullFetch > 0 ? "" : ConfigPrefs.INSTANCE.getConfVer(), new PushManager2.PushCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // 成功
                try {
                    // If the decrypted text is blank or anything below throws, control falls
                    // through to requestRemoteConfig at the end.
                    String decrypted = CipherUtil.decryptConfig(s);
                    if (StringUtils.isNotBlank(decrypted)) {
                        // Only a readable reply stops further daily checks and stamps the GAMMA
                        // time.
                        needsFetch = false;
                        saveLastCheckTime();
                        JSONObject root = new JSONObject(decrypted);
                        String version = root.optString("version");
                        // 配置信息
                        JSONObject cfgObj = root.optJSONObject("cfg");
                        // A missing or empty cfg object means there is nothing new to apply, so
                        // the cached files are tried, and 990005 is reported when they cannot be
                        // loaded.
                        if (cfgObj != null && cfgObj.keys().hasNext()) {
                            applyConfig(cfgObj, version);
                        } else {
                            if (!loadCachedConfig()) {
                                SdkManager.InstanceHolder.INSTANCE.notifyInitFailed(990005,
                                        "配置异常");
                            }
                        }
                        // Returning here keeps a handled reply from also starting
                        // requestRemoteConfig.
                        return;
                    }
                } catch (Throwable ex2) {
                    Logger.logSdkWarn("ZjSdk", Logger.formatTag(TAG, Log.getStackTraceString(ex2)));
                }
                requestRemoteConfig();
            }

            @Override
            public void onFailure(int code, String s, @Nullable Throwable t) {
                Logger.sdkWarnWithStack(TAG, "failed with code " + code, t);
                // 422 still stamps today's time, so isNewDay returns false for the rest of the day
                // even though needsFetch stays true.
                if (code == 422) {
                    saveLastCheckTime();
                }
                requestRemoteConfig();
            }
        }));
    }

    public final void requestRemoteConfig() {
        // Second stage: on success the ConfigRequest result is passed as the version; on failure
        // fromServer is false and the version is null.
        PushManager2.PushManagerHolder.getInstance().execute(new ConfigRequest(new PushManager2.PushCallback<String>() {
            @Override
            public void onSuccess(String s) {
                checkVersionAndRefresh(true, s);
            }

            @Override
            public void onFailure(int c, String s, @Nullable Throwable throwable) {
                checkVersionAndRefresh(false, null);
            }
        }));
    }

    public final boolean loadCachedConfig() {
        long installVersion = ConfigPrefs.INSTANCE.getConf(DEFAULT_CONF);
        final String appId = ConfigPrefs.INSTANCE.getAppId();
        // The cache is used only when the last save wrote DEFAULT_CONF under the current app id,
        // and both the ALPHA and BETA texts are non-blank.
        if (installVersion == DEFAULT_CONF && Objects.equals(appId, SdkManager.InstanceHolder.INSTANCE.getAppId())) {
            String beta = BetaStore.getBeta();
            String alpha = AlphaStore.getAlpha();
            if (!StringUtils.isNotBlank(alpha) || !StringUtils.isNotBlank(beta)) {
                return false;
            }

            try {
                // Both fields are assigned before initAll, so if initAll throws, the new objects
                // stay assigned while the method returns false.
                this.configData = new AdPlanRegistry(beta);
                this.strategy = new AdnConfigManager(alpha);
                this.strategy.initAll();
                return true;
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        }
        return false;
    }

    public final void applyConfig(JSONObject json, @Nullable final String version) throws JSONException {
        // CipherUtil decodes the keys at run time; a missing array comes back null from
        // optJSONArray and is passed to the constructor as is.
        JSONArray strategyData = json.optJSONArray(CipherUtil.decodeXorIntArray(CipherUtil.keyTableA()));
        // 广告配置
        JSONArray planData = json.optJSONArray(CipherUtil.decodeIntArray(new int[]{194, 400, 920}));
        strategy = new AdnConfigManager(strategyData);
        this.configData = new AdPlanRegistry(planData);
        strategy.initAll();
        // The metadata is written synchronously before the files, so later version checks see the
        // current app id and version even if a file write fails.
        ConfigPrefs.saveInitialConfig(true, version);
        // Persistence runs on the push executor and reads the strategy and configData fields when
        // it runs, not when it is queued. Each write has its own try, so one failure does not skip
        // the others.
        PushManager2.PushManagerHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlphaStore.saveAlpha(strategy.toJsonString());
                } catch (Throwable ignore) {
                }

                try {
                    BetaStore.saveBeta(configData.toJson());
                } catch (Throwable ignore) {
                }

                try {
                    final JSONObject extra = json.optJSONObject(CipherUtil.decodeXorIntArray(CipherUtil.keyTableE()));
                    if (extra != null) {
                        // The extra section is optional; its nested array goes to
                        // ExtraConfig.apply.
                        ExtraConfig.apply(extra.optJSONArray(CipherUtil.decodeXorIntArray(CipherUtil.keyBlockSizes())));
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * 从服务器拉配置
     *
     * @param version 版本号
     */
    public final void fetchConfigFromServer(@Nullable final String version, final boolean cached) {
        PushManager2.PushManagerHolder.getInstance().execute(new ListRequest(new PushManager2.PushCallback<LinkedList<String>>() {
            @Override
            public void onSuccess(LinkedList<String> l) {
                try {
                    // Expects at least three strings, passed in order; fewer throw, and the throw
                    // is routed to onFailure with 990002.
                    String decrypted = CipherUtil.decryptWithIvString(l.get(0), l.get(1), l.get(2));
                    applyConfig(new JSONObject(decrypted), version);
                } catch (Throwable t) {
                    onFailure(990002, "解析失败", t);
                }
            }

            @Override
            public void onFailure(int c, String s, @Nullable Throwable throwable) {
                // When cached is false the cache is tried first and an error is reported only if
                // it cannot load; when true the error is reported at once.
                if (cached || !loadCachedConfig()) {
                    SdkManager.InstanceHolder.INSTANCE.notifyInitFailed(c,
                            throwable == null ? "未知错误" : Log.getStackTraceString(throwable));
                }
            }
        }));
    }

    public final void checkVersionAndRefresh(boolean fromServer, @Nullable String version) {
        final long installVersion = ConfigPrefs.INSTANCE.getConf(DEFAULT_CONF);
        String confVer = ConfigPrefs.INSTANCE.getConfVer();

        // 比较请求前后版本不一致时 使用网络版本； 未修改时使用缓存版本
        int flag = installVersion == DEFAULT_CONF
                && Objects.equals(ConfigPrefs.INSTANCE.getAppId(), SdkManager.InstanceHolder.INSTANCE.getAppId())
                && !TextUtils.isEmpty(confVer) ? 0 : 1;
        // flag is 0 only when the stored conf is DEFAULT_CONF, the app id matches and conf_ver is
        // non-empty, which is the inverse of checkUpdate's fullFetch test.
        if (flag > 0) { // 配置类型为全量
            fetchConfigFromServer(version, false);
        } else {
            if (fromServer) {
                // A server version equal to the stored conf_ver means nothing changed, so the
                // cache is used. If the cache fails to load, flag becomes 1 and a fetch failure is
                // reported directly. A different or blank version keeps flag at 0, so a failed
                // fetch can still fall back to the cache.
                if (StringUtils.isNotBlank(version) && version.equals(confVer)) {
                    if (loadCachedConfig()) {
                        return;
                    }
                    flag = 1;
                }
            } else {
                long now = System.currentTimeMillis();
                long aLong = ConfigPrefs.INSTANCE.getInitTs();
                // Without a server answer, the cache is trusted only within 3,600,000 ms (one
                // hour) of init_ts. Saved 30 minutes ago, it loads the cache; saved 2 hours ago,
                // it fetches with cached false.
                if (now - aLong < 3600000) {
                    if (loadCachedConfig()) {
                        return;
                    }
                    flag = 1;
                }
            }

            // A blank version is replaced by the stored conf_ver, so the next save keeps a version
            // string.
            fetchConfigFromServer(!StringUtils.isNotBlank(version) ? confVer : version, flag > 0);
        }
    }

    public String queryConfig(String adName) throws JSONException {
        if (configData == null) {
            return "";
        }
        // Maps adName to a type id, then to a registry key, then to a plan; returns an empty
        // string when no config is loaded or no plan matches.
        AdPlan plan = configData.getPlan(configData.keyOf(AdConfigParser.getAdTypeId(adName)));
        return plan == null ? "" : plan.toJson().toString();
    }

    public Pair<Integer, AdPlan> queryItem(int adType, String codeId) {
        if (configData == null) {
            // Returns a pair of 0 and null before any config is loaded; otherwise the registry's
            // own result.
            return new Pair<>(0, null);
        }
        return configData.validate(adType, codeId);
    }

    public Pair<Integer, AdPlan> validatePlan(AdPlan plan) {
        if (configData == null) {
            return new Pair<>(0, null);
        }
        return configData.validatePlan(plan);
    }

    public static class ConfigPrefs {

        /**
         * Built when ConfigPrefs is first used; its constructor reads the SdkManager app context
         * at that moment.
         */
        public static final ConfigPrefs INSTANCE = new ConfigPrefs();
        public final SharedPreferences prefs;
        /**
         * Caches install_ts in memory; 0 means it has not been read yet.
         */
        public long installTs = 0;

        public static void init() {
        }

        public static void release() {
        }

        public static void saveInitialConfig(boolean status, @Nullable String ver) {
            saveInitialConfig2(status, ver);
        }

        public final String getAppId() {
            return this.getStringPref("app_id", null);
        }

        public final long getConf(long defaultConf) {
            return this.getLongPref("conf", defaultConf);
        }

        public final long getInitTs() {
            return this.getLongPref("init_ts", 0L);
        }

        public final String getConfVer() {
            return this.getStringPref("conf_ver", null);
        }

        public long getInstallTs() {
            if (installTs > 0)
                return installTs;

            // When install_ts was never stored, the default is the current time in seconds, unlike
            // init_ts in milliseconds. saveInitialConfig2 then persists it, so the first value
            // sticks.
            long temp = getLongPref("install_ts", System.currentTimeMillis() / 1000);
            installTs = temp;
            return temp;
        }

        public ConfigPrefs() {
            prefs = SdkManager.InstanceHolder.INSTANCE.getAppContext().getSharedPreferences("HZ_ZJ_CONF", Context.MODE_PRIVATE);
        }

        public static void saveInitialConfig2(boolean status, @Nullable String ver) {
            if (status) {
                // Written as one batch through PrefsHelper; a false status writes nothing. A null
                // or empty version is stored as "", which TextUtils.isEmpty treats as missing, so
                // the next check does a full fetch.
                HashMap<String, Object> values = new HashMap<>();
                values.put("init_ts", System.currentTimeMillis());
                values.put("conf", DEFAULT_CONF);
                values.put("app_id", SdkManager.InstanceHolder.INSTANCE.getAppId());
                values.put("conf_ver", TextUtils.isEmpty(ver) ? "" : ver);
                values.put("install_ts", INSTANCE.getInstallTs());
                PrefsHelper.putAllValues(INSTANCE.prefs, values);
            }
        }

        public final long getLongPref(String key, long defaultValue) {
            try {
                // Any read error returns the default, so a bad stored value behaves like a missing
                // one.
                return PrefsHelper.readLong(prefs, key, defaultValue);
            } catch (Throwable t) {
                return defaultValue;
            }
        }

        public final String getStringPref(String key, String defaultValue) {
            try {
                return PrefsHelper.readString(prefs, key, defaultValue);
            } catch (Throwable t) {
                return defaultValue;
            }
        }


    }

    /**
     * 基于 HZ_ZJ_BETA 存储文件
     */
    public static class BetaStore {

        /**
         * File key for the AdPlanRegistry JSON that applyConfig writes and loadCachedConfig reads.
         */
        public static final String BETA_KEY = "HZ_ZJ_BETA";

        public static String getBeta() {
            return ConfigStore.readConfig(BETA_KEY);
        }

        public static void saveBeta(String beta) {
            // A failed write is only logged; the cache then stays stale or blank, and
            // loadCachedConfig may return false.
            if (!ConfigStore.writeConfig(BETA_KEY, beta)) {
                Logger.logInfo("ZjSdk", Logger.formatTag(BETA_KEY, "write file failed"));
            }
        }

    }

    /**
     * 基于 HZ_ZJ_ALPHA 存储文件
     */
    public static class AlphaStore {

        /**
         * File key for the strategy JSON that applyConfig writes and loadCachedConfig reads.
         */
        public static final String ALPHA_KEY = "HZ_ZJ_ALPHA";

        public static String getAlpha() {
            return ConfigStore.readConfig(ALPHA_KEY);
        }

        public static void saveAlpha(String alpha) {
            if (!ConfigStore.writeConfig(ALPHA_KEY, alpha)) {
                Logger.logInfo("ZjSdk", Logger.formatTag(ALPHA_KEY, "write file failed"));
            }
        }
    }

    /**
     * 基于 HZ_ZJ_GAMMA 存储文件,保存最后一次请求配置接口的时间戳
     */
    public static class GammaStore {

        /**
         * isNewDay reads this key directly through ConfigStore.
         */
        public static final String GAMMA_KEY = "HZ_ZJ_GAMMA";

        public static String getGamma() {
            return ConfigStore.readConfig(GAMMA_KEY);
        }

        public static void saveGamma(String gamma) {
            if (!ConfigStore.writeConfig(GAMMA_KEY, gamma)) {
                Logger.logInfo("ZjSdk", Logger.formatTag(GAMMA_KEY, "write file failed"));
            }
        }
    }

    /**
     * 基于 HZ_ZJ_DELTA 存储文件
     */
    public static class ConfigFlags {
        /**
         * Null when the context lookup throws and after the first update. Later lazy reads then
         * give false unless a flag is already cached in memory.
         */
        public SharedPreferences prefs;
        /**
         * Null means not yet read; the first read fills it from prefs and caches it.
         */
        public Boolean flagA = null;
        public Boolean flagB = null;

        public ConfigFlags() {
            try {
                this.prefs = SdkManager.InstanceHolder.INSTANCE.getAppContext()
                        .getSharedPreferences("HZ_ZJ_DELTA", Context.MODE_PRIVATE);
            } catch (Throwable t) {
                this.prefs = null;
            }

        }

        public static ConfigFlags getInstance() {
            return ConfigFlags.FlagsHolder.getInstance();
        }

        public boolean isFlagA() {
            if (this.flagA == null) {
                this.flagA = this.prefs != null && PrefsHelper.readBoolean(this.prefs, "a", false);
            }

            return this.flagA;
        }

        public boolean isFlagB() {
            // An in-memory true flagA forces flagB true. If flagA has not been loaded yet, flagB
            // reads its own pref instead.
            if (this.flagA == Boolean.TRUE) {
                this.flagB = Boolean.TRUE;
            } else if (this.flagB == null) {
                this.flagB = this.prefs != null && PrefsHelper.readBoolean(this.prefs, "b", false);
            }

            return this.flagB;
        }

        public void update(int a, int b) {
            // For (0,1), flagA is false and flagB true; for (1,0), both are true. flagB is never
            // false while flagA is true.
            this.flagA = a == 1;
            this.flagB = this.flagA || b == 1;
            if (this.prefs != null) {
                try {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("a", this.flagA);
                    data.put("b", this.flagB);
                    PrefsHelper.putAllValues(this.prefs, data);
                } catch (Throwable t) {
                    Logger.logThrowable(t);
                }

                // Dropping prefs means only the first update persists; later calls change only the
                // in-memory values.
                this.prefs = null;
            }

        }

        public static class FlagsHolder {
            /**
             * Created the first time getInstance is called, through class initialization of the
             * holder.
             */
            public static final ConfigFlags INSTANCE = new ConfigFlags();

            public static ConfigFlags getInstance() {
                return INSTANCE;
            }
        }
    }
}
