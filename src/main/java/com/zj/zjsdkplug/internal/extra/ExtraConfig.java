package com.zj.zjsdkplug.internal.extra;

import org.json.JSONArray;

/** The extra settings the server's config carries, kept as the latest config applied them. */
public class ExtraConfig {
    private static volatile JSONArray settings = new JSONArray();

    public static void apply(JSONArray array) {
        // A null array becomes an empty one, so get never returns null; volatile makes the latest
        // array visible to every thread.
        settings = array != null ? array : new JSONArray();
    }

    public static JSONArray get() {
        return settings;
    }
}
