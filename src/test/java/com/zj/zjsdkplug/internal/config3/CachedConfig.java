package com.zj.zjsdkplug.internal.config3;

import android.content.Context;

import com.zj.zjsdkplug.internal.ad2.AdExtras;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.ad2.PendingRequest;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.util.ConfigStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Test state for the ad SDK: the config cache a previous run's ConfigManager.applyConfig leaves on
 * the device (prefs conf/app_id/conf_ver/init_ts, strategy file HZ_ZJ_ALPHA, plan file HZ_ZJ_BETA),
 * written with the SDK's own writers. A later ZjSdk.init with that app id reaches no config host,
 * trusts the cache saved within the hour (ConfigManager.checkVersionAndRefresh), loads it, starts
 * the networks the strategy names and reports initSuccess; loads then find their slot's plan.
 */
public final class CachedConfig {

    private CachedConfig() {
    }

    /**
     * A unit of a network (its channel id, e.g. 2 GDT, 3 CSJ, 10 DSP) for the network's own
     * placement id, with extras as key/value pairs (e.g. "splash_type", 0).
     */
    public static AdUnit unit(int network, String placement, Object... extras) {
        JSONObject ext = new JSONObject();
        try {
            // Extras are read in key/value pairs, and a trailing key without a value is dropped.
            // For example, ("splash_type", 0) adds one entry.
            for (int i = 0; i + 1 < extras.length; i += 2) {
                // Keys must be Strings; any other key throws ClassCastException.
                ext.put((String) extras[i], extras[i + 1]);
            }
        } catch (JSONException e) {
            // The JSONException is wrapped so plan builders need not declare it.
            throw new IllegalArgumentException(e);
        }
        AdUnit unit = new AdUnit();
        unit.name = placement;
        // The channel id is kept in level, which leave reads back to name the network.
        unit.level = network;
        unit.ext = new AdExtras(ext);
        return unit;
    }

    /** The plan of the app's slot key for an ad type (0 splash, 1 rewarded, 2/3 interstitial ...): one tier of units. */
    public static AdPlan plan(String key, int adType, AdUnit... units) {
        AdPlan plan = new AdPlan();
        plan.key = key;
        plan.type = adType;
        // The plan's own unit list stays empty, because its units go into the single tier below.
        plan.units = new LinkedList<>();
        plan.items = new LinkedList<>();
        // A single tier holds all given units in the given order.
        PendingRequest tier = new PendingRequest();
        for (AdUnit unit : units) {
            tier.units.add(unit);
        }
        plan.items.add(tier);
        return plan;
    }

    /**
     * Leaves the cache for appId with these plans and a strategy entry (app id "adn-NETWORK") for
     * each network the plans name. Call before ZjSdk.init(app, new InitParams(appId), ...).
     */
    public static void leave(Context app, String appId, AdPlan... plans) throws JSONException {
        SdkManager sdk = SdkManager.InstanceHolder.INSTANCE;
        // The context and app id are set on SdkManager before the writers run. The cache then
        // belongs to this app id, and an init under another id does not use it.
        sdk.appContext = app.getApplicationContext();
        sdk.appId = appId;
        JSONArray planJson = new JSONArray();
        // Keyed by channel id, this map gives one strategy entry per network even when several
        // units name it, in first-seen order.
        Map<Integer, AdnConfig> networks = new LinkedHashMap<>();
        for (AdPlan plan : plans) {
            planJson.put(plan.toJson());
            for (PendingRequest tier : plan.items) {
                for (AdUnit unit : tier.units) {
                    AdnConfig network = new AdnConfig();
                    network.adnId = unit.level;
                    network.appId = "adn-" + unit.level;
                    // hb_ratio: a unit's bid is its price scaled by it; the config parser's default is 100
                    network.showCount = 100;
                    networks.put(unit.level, network);
                }
            }
        }
        JSONArray strategy = new JSONArray();
        for (AdnConfig network : networks.values()) {
            strategy.put(network.toJson());
        }
        ConfigManager.ConfigPrefs.saveInitialConfig(true, "v1");
        ConfigManager.AlphaStore.saveAlpha(strategy.toString());
        ConfigManager.BetaStore.saveBeta(planJson.toString());
    }

    /** Removes the cache and the loaded config and lets the SDK be started again. */
    public static void clear() {
        // The context is set first, so clearing also works when no leave or init ran earlier in
        // this process.
        SdkManager.InstanceHolder.INSTANCE.appContext = RuntimeEnvironment.getApplication();
        // commit is used rather than apply because it writes synchronously, so the next init
        // cannot read the old prefs.
        ConfigManager.ConfigPrefs.INSTANCE.prefs.edit().clear().commit();
        for (String name : new String[]{ConfigManager.AlphaStore.ALPHA_KEY, ConfigManager.BetaStore.BETA_KEY,
                ConfigManager.GammaStore.GAMMA_KEY}) {
            File file = ConfigStore.getConfigFile(name, false);
            // A missing file comes back as null and is skipped.
            if (file != null) {
                file.delete();
            }
        }
        ConfigManager manager = ConfigManager.InstanceHolder.INSTANCE;
        manager.configData = null;
        manager.strategy = null;
        // The config is nulled and needsFetch raised, so the next init builds its config anew
        // rather than reusing this one.
        manager.needsFetch = true;
        // The reset comes last, so the SDK may be started again.
        SdkManager.InstanceHolder.INSTANCE.reset();
    }
}
