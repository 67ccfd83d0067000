package com.zj.zjsdkplug.internal.ad2;

import org.json.JSONObject;

/** A config item that writes itself back as JSON (ad plans, their units and extras). */
public interface JsonConvertible {
    /**
     * The output reads back through the item's JSON constructor, as PendingRequest does.
     */
    JSONObject toJson();
}
