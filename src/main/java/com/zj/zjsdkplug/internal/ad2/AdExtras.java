/*
 * Wraps a unit's free-form JSON settings and reads typed values from it, with a default for each
 * missing key. Weight, bid floor, the confirm-dialog flag and the header-bidding flag are read
 * once and then cached in public fields, where -1 or null means not yet read. Later changes to the
 * JSON therefore do not change those four values. setHb overwrites the cached flag directly, and
 * toJson hands back the same JSONObject the getters read.
 */
package com.zj.zjsdkplug.internal.ad2;

import org.json.JSONObject;

public class AdExtras implements JsonConvertible {
    public final JSONObject object;

    public AdExtras(JSONObject object) {
        // A null argument is replaced by an empty object, so every getter can use object without a
        // null check and simply gets its default.
        this.object = object != null ? object : new JSONObject();
    }

    /**
     * A cached value is refreshed only when the field holds -1. getWeight never leaves -1 behind,
     * so once read the weight stays fixed.
     */
    public int weight = -1;

    public Boolean confirmDialog = null;

    public Boolean hb = null;

    public int bidFloor = -1;

    public int getBidFloor() {
        if (bidFloor == -1) {
            final String key_bid_floor = "bid_floor";
            // A missing key gives 0, and a negative value is clamped to 0. For example,
            // "bid_floor": -5 yields 0, while 250 yields 250.
            bidFloor = Math.max(0, optInt(key_bid_floor, 0));
        }
        return bidFloor;
    }

    public boolean isConfirmDialog() {
        if (confirmDialog == null) {
            final String key_dia = "confirm_dialog";
            // getInt returns -1 for a missing key, so only an explicit 1 turns the dialog on; 0, 2
            // or absent all give false.
            confirmDialog = getInt(key_dia) == 1;
        }
        return confirmDialog;
    }

    /** Whether this unit's bid results are used as they come, never cached for later ("is_final" = 1). */
    public boolean isFinal() {
        return getInt("is_final") == 1;
    }

    /** Whether the ad's own views are registered as its click views ("clickable" = 1). */
    public boolean isClickable() {
        return getInt("clickable") == 1;
    }

    /** Whether the whole ad area takes taps ("support_region_click" = 1). */
    public boolean isEnabled() {
        return optInt("support_region_click", 0) == 1;
    }

    /** Whether the slot is marked ready to show ("ready" = 1). */
    public boolean isReady() {
        return getInt("ready") == 1;
    }

    public int getWeight() {
        if (weight == -1) {
            final String key_weight = "weight";
            // A missing, zero or negative weight becomes 1, so the weight is at least 1 once read.
            // For example, "weight": 4 gives 4 and "weight": 0 gives 1.
            weight = Math.max(1, optInt(key_weight, 1));
        }
        return weight;
    }

    public boolean isHb() {
        if (hb == null) {
            final String key_hb = "is_hb";
            hb = getInt(key_hb) == 1;
        }
        return hb;
    }

    /**
     * This replaces any cached value, so a later isHb returns this flag even if "is_hb" in the
     * JSON says otherwise.
     */
    public void setHb(boolean isHb) {
        hb = isHb;
    }

    /**
     * Errors from put, such as a non-finite number, are swallowed and the key stays unset. An
     * existing key is never overwritten, even if it holds JSON null.
     */
    public void putIfAbsent(String key, Object value) {
        try {
            if (!object.has(key)) {
                object.put(key, value);
            }
        } catch (Throwable ignore) {
        }
    }

    public int optInt(String key, int def) {
        return object.optInt(key, def);
    }

    public int getInt(String key) {
        return optInt(key, -1);
    }

    public String getString(String key) {
        return optString(key, "");
    }

    public float getFloat(String key) {
        return optFloat(key, 0.0F);
    }

    public String getText(String key) {
        return optString(key, "");
    }

    public float optFloat(String key, float def) {
        // The float default is widened for optDouble, and the result is narrowed back to float.
        return (float) object.optDouble(key, def);
    }

    public String optString(String key, String def) {
        return object.optString(key, def);
    }

    @Override
    public JSONObject toJson() {
        return object;
    }
}
