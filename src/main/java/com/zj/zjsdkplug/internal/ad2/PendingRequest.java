package com.zj.zjsdkplug.internal.ad2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * One tier of a plan: the units loaded together, the tier's price (the floor the tier before it
 * must beat), how its bids are settled (showGenre, the bid manager's mode) and its timeout.
 */
public class PendingRequest implements JsonConvertible {
    public LinkedList<AdUnit> units = new LinkedList<>();
    public float price;
    /**
     * Defaults to 1 here, and the JSON constructor also falls back to 1.
     */
    public int showGenre = 1;
    public int timeout;
    public String key;
    public int type;
    public String extra;

    public PendingRequest() {
    }

    /** Reads a tier written by toJson. */
    public PendingRequest(JSONObject object) throws JSONException {
        price = (float) object.optDouble("a", 0);
        showGenre = object.optInt("b", 1);
        timeout = object.optInt("c", 0);
        // A missing key or extra stays null, and toJson then leaves it out, so a round trip keeps
        // it null.
        key = object.optString("e", null);
        // 0 is both the default and the value toJson omits.
        type = object.optInt("f", 0);
        extra = object.optString("g", null);
        JSONArray array = object.optJSONArray("d");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject unit = array.optJSONObject(i);
                // Entries of "d" that are not objects are skipped.
                if (unit != null) {
                    // Each unit takes the tier's timeout, which is why "c" is read before "d".
                    units.add(new AdUnit(unit, timeout));
                }
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // The keys are single letters matched by the JSON constructor: a price, b showGenre, c
            // timeout, d units, e key, f type, g extra.
            object.put("a", price);
            object.put("b", showGenre);
            object.put("c", timeout);
            JSONArray array = new JSONArray();
            for (AdUnit unit : units) {
                array.put(unit.toJson());
            }
            object.put("d", array);
            if (key != null) object.put("e", key);
            if (type != 0) object.put("f", type);
            if (extra != null) object.put("g", extra);
        } catch (JSONException ignore) {
        }
        // A NaN or infinite price makes put throw on "a", and the object is then returned with no
        // keys.
        return object;
    }
}
