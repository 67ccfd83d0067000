/*
 * Holds one ad placement's configuration, parsed from a compact JSON object whose fields use
 * single-letter keys, and writes it back in the same shape. The JSON constructor fills the scalar
 * settings with defaults, turns array "c" into PendingRequest entries and turns array "d" into
 * AdUnit entries. toJson reverses this, using toJsonArray for both lists. The no-argument
 * constructor leaves every field at its Java default, including null lists.
 */
package com.zj.zjsdkplug.internal.ad2;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlan implements JsonConvertible {

    public AdPlan() {
    }

    /**
     * Each unit gets a zero timeout, so its getTimeout falls back to the header-bidding default.
     * Each is also marked selected, which forces its header-bidding flag on. Elements that are not
     * JSON objects are skipped instead of failing the whole plan.
     */
    public final LinkedList<AdUnit> parseUnits(JSONArray jsonArray) {
        LinkedList<AdUnit> els = new LinkedList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    AdUnit unit = new AdUnit(object, 0);
                    unit.setSelected(true);
                    els.add(unit);
                } catch (JSONException ignore) {
                }
            }
        }
        return els;
    }

    public final LinkedList<PendingRequest> parseItems(JSONArray jsonArray) {
        LinkedList<PendingRequest> els = new LinkedList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PendingRequest r = new PendingRequest(object);
                    els.add(r);
                } catch (JSONException ignore) {
                }
            }
        }
        return els;
    }

    /**
     * Only "a" (key) and "b" (type) are required. A missing or mistyped one throws JSONException,
     * which the registry's parsePlans catches to skip this plan. An absent "c" or "d" gives an
     * empty list.
     */
    public AdPlan(JSONObject object) throws JSONException {
        key = object.getString("a");
        type = object.getInt("b");
        items = parseItems(object.optJSONArray("c"));
        units = parseUnits(object.optJSONArray("d"));
        bidding = object.optBoolean("e", false);
        priority = object.optInt("f", 1);
        hb = object.optBoolean("g", false);
        timeout = object.optInt("h", 2);
        autoLoad = object.optBoolean("i", false);
        extra = object.optString("j", "");
        sort = object.optInt("k", 0);
    }

    public String key;
    public int type;
    public LinkedList<PendingRequest> items;
    public LinkedList<AdUnit> units;
    /**
     * valid is neither read from nor written to JSON, so a round trip resets it to false.
     */
    public boolean valid;
    public boolean bidding;
    public int priority;
    public boolean hb;
    public int timeout;
    public boolean autoLoad;
    public String extra;
    public int sort;

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", key);
            object.put("b", type);
            object.put("c", toJsonArray(items));
            object.put("d", toJsonArray(units));
            // bidding is written only when true, and priority only when above 1. On the way back
            // the constructor's defaults of false and 1 fill them in, so a priority of 0 or less
            // comes back as 1.
            if (bidding) object.put("e", true);
            if (priority > 1) object.put("f", priority);
            object.put("g", hb);
            object.put("h", timeout);
            object.put("i", autoLoad);
            object.put("j", extra);
            object.put("k", sort);
        } catch (JSONException ignore) {
        }
        return object;
    }

    /**
     * Null elements are dropped and a null list gives an empty array, so the output never contains
     * JSON nulls.
     */
    public final <T extends JsonConvertible> JSONArray toJsonArray(LinkedList<T> els) {
        JSONArray jsonArray = new JSONArray();
        if (els != null) {
            for (T item : els) {
                if (item != null) jsonArray.put(item.toJson());
            }
        }
        return jsonArray;
    }
}
