/*
 * Describes one ad source inside a plan and reads it from, and writes it back to, single-letter
 * JSON keys, with an AdExtras wrapper for free-form settings. getTimeout and setSelected both
 * depend on the header-bidding flag held in ext.
 */
package com.zj.zjsdkplug.internal.ad2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnit implements JsonConvertible {
    public AdUnit(JSONObject object, int outTimeout) {
        name = object.optString("a");
        level = object.optInt("b");
        // A missing "c" gives NaN, which the price > 0 check in toJson leaves out.
        price = (float) object.optDouble("c");
        sortOrder = object.optInt("d");
        minBid = object.optInt("e");
        maxBid = object.optInt("f");
        weight = object.optInt("g");
        ext = new AdExtras(object.optJSONObject("h"));
        // The timeout comes from the caller, never from the JSON; 0 means unset.
        timeout = outTimeout;
    }

    public AdUnit(JSONObject object) {
        this(object, 0);
    }

    public String name;
    public int level;
    public float price;
    public int sortOrder;
    public int minBid;
    public int maxBid;
    public int weight;
    public int timeout;
    public AdExtras ext;
    public boolean selected = false;

    public AdUnit() {
        ext = new AdExtras(null);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        // For example, timeout 0 gives 3000 when ext.isHb() is true and 3500 when it is false; any
        // nonzero value set earlier wins.
        if (timeout != 0) return timeout;
        //竞价的，请求超时一般比普通情况低
        return ext.isHb() ? 3000 : 3500;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", name);
            object.put("b", level);
            // Non-positive numbers are omitted. The constructor reads missing ints back as 0, so
            // they survive a round trip; ext is written as its live JSONObject.
            if (price > 0) object.put("c", price);
            if (sortOrder > 0) object.put("d", sortOrder);
            if (minBid > 0) object.put("e", minBid);
            if (maxBid > 0) object.put("f", maxBid);
            if (weight > 0) object.put("g", weight);
            object.put("h", ext.toJson());
        } catch (JSONException ignore) {
        }
        return object;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Selecting also sets the header-bidding flag, which lowers the default timeout.
        // Deselecting leaves the flag as it was.
        if (selected) {
            ext.setHb(true);
        }
    }
}
