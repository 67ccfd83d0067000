/*
 * Indexes ad placement plans by key, keeping each key's type in idMap and the plan itself in
 * plans. Plans come either from a JSONArray run through AdConfigParser, or from a JSON string
 * parsed by parsePlans. Plans with a blank key are left out, and a later plan with the same key
 * replaces an earlier one. Lookups hand out FrequencyLimiter.copyRecord results rather than the
 * stored plan. validate checks a caller's key and type against the index.
 */
package com.zj.zjsdkplug.internal.ad2;

import android.util.Pair;

import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.parser.AdConfigParser;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlanRegistry {
    public static final String TAG = "ac";

    /**
     * Final and filled alongside plans, but parsePlans replaces plans and not idMap, so idMap
     * keeps keys from any earlier parse.
     */
    public final HashMap<String, Integer> idMap = new HashMap<>();
    public HashMap<String, AdPlan> plans;

    public AdPlanRegistry(JSONArray array) {
        try {
            List<AdPlan> list = AdConfigParser.parseAdPositions(array);
            plans = new HashMap<>();
            for (AdPlan plan : list) {
                try {
                    String key = plan.key;
                    int type = plan.type;
                    if (StringUtils.isNotBlank(key)) {
                        idMap.put(key, type);
                        plans.put(key, plan);
                    }
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable error) {
            // Parser failures are only logged here, unlike the String constructor, which rethrows
            // them.
            Logger.sdkWarnWithStack(TAG, "parse error", error);
        }
    }

    /**
     * A malformed string is logged and rethrown, so no registry is produced.
     */
    public AdPlanRegistry(String content) throws Throwable {
        try {
            JSONArray array = new JSONArray(content);
            parsePlans(array);
        } catch (Throwable error) {
            Logger.sdkWarnWithStack(TAG, "parse error", error);
            throw error;
        }
    }

    public final void parsePlans(JSONArray array) {
        // An empty array leaves an empty registry.
        plans = new HashMap<>();
        if (array.length() <= 0) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "empty JSONArray"));
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                try {
                    // A plan missing its required fields throws JSONException and is skipped; the
                    // remaining plans still load.
                    AdPlan plan = new AdPlan(object);
                    String key = plan.key;
                    if (StringUtils.isNotBlank(key)) {
                        idMap.put(key, plan.type);
                        plans.put(key, plan);
                    }
                } catch (JSONException ignore) {
                }
            }
        }
    }

    /**
     * Reverse lookup from type to key by linear scan. When several keys share a type, the one
     * returned depends on HashMap iteration order; an unknown type gives an empty string.
     */
    public String keyOf(int value) {
        for (Map.Entry<String, Integer> entry : idMap.entrySet()) {
            if (value == entry.getValue()) {
                return entry.getKey();
            }
        }
        return "";
    }

    public AdPlan getPlan(String key) {
        return FrequencyLimiter.copyRecord(plans.get(key));
    }

    /**
     * Result codes: 1 when the key is unknown, 2 when it is known under a different type, 3 with a
     * copy of the stored plan when both match. For example, with idMap {"k1"→2}, validate(2, "k1")
     * gives 3 and validate(5, "k1") gives 2.
     */
    public Pair<Integer, AdPlan> validate(int type, String key) {
        Integer type2 = idMap.get(key);
        if (type2 == null) {
            return new Pair<>(1, null);
        } else if (!type2.equals(type)) {
            return new Pair<>(2, null);
        }
        return new Pair<>(3, FrequencyLimiter.copyRecord(plans.get(key)));
    }

    /**
     * Checks the given plan's own key and type against the index. On success it copies that plan,
     * not the one stored under the key.
     */
    public Pair<Integer, AdPlan> validatePlan(AdPlan plan) {
        Integer type = idMap.get(plan.key);
        if (type == null) {
            return new Pair<>(1, null);
        } else if (!type.equals(plan.type)) {
            return new Pair<>(2, null);
        }
        return new Pair<>(3, FrequencyLimiter.copyRecord(plan));
    }

    /**
     * Serializes every stored plan into one JSON array string, in HashMap order.
     */
    public String toJson() {
        JSONArray array = new JSONArray();
        for (AdPlan record : plans.values()) {
            array.put(record.toJson());
        }
        return array.toString();
    }
}
