/*
 * Holds a single string key exposed through getKey.
 */
package com.misadex;

import java.util.Map;

public class KeyHolder {
    public final String key;

    public KeyHolder(String key, Map<String, String> parameters) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
