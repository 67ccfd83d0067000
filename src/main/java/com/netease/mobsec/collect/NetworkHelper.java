/*
 * Static helpers that send GET and POST requests through a pluggable network client and turn 200
 * responses into JSONObject or String results. The client comes from NetClientHolder, falling back
 * to a new DefaultNetClient when none is registered. Relative JSON fetches are resolved against a
 * base URL that is either set at runtime or derived from an XOR-encoded constant. Each helper
 * catches its own exceptions and signals failure through its return value.
 */
package com.netease.mobsec.collect;

import android.util.Pair;

import com.netease.mobsec.AbstractNetClient;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHelper {
    public static String overrideBaseUrl = null;
    private static final String DEFAULT_KEY = "";
    public static String encodedBaseUrl = "";

    /**
     * A non-null host takes precedence over the encoded URL in getBaseUrl until it is set back to
     * null.
     */
    public static void setBaseUrl(String host) {
        overrideBaseUrl = host;
    }

    public static String getBaseUrl() {
        if (overrideBaseUrl != null) {
            return overrideBaseUrl + "";
        } else {
            return xorWithKey(encodedBaseUrl, DEFAULT_KEY);
        }
    }

    public static String getOverrideBaseUrl() {
        return overrideBaseUrl;
    }

    /**
     * XORs each character of base with the key character at the same position modulo the key
     * length, so a three-character key applies its second character at index 4; applying it twice
     * with the same key restores the input.
     */
    public static String xorWithKey(String base, String key) {
        char[] keychars = key.toCharArray();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < base.length(); i++) {
            char oneChar = base.charAt(i);
            char keychar = keychars[i % keychars.length];
            oneChar = (char) (oneChar ^ keychar);
            sb.append(oneChar);
        }
        return sb.toString();
    }

    /**
     * Prefixes uri with getBaseUrl(); returns null on a non-200 status, a null result, unparsable
     * content or any exception.
     */
    public static JSONObject fetchJson(String uri, int timeout) {
        JSONObject retJson = null;
        try {
            String url = getBaseUrl() + uri;

            AbstractNetClient netClient = NetClientHolder.getNetClient();
            if (netClient == null) {
                netClient = new DefaultNetClient();
            }
            Pair<Integer, String> result = netClient.sendGet(url, timeout);
            if (result != null && result.first == 200) {
                try {
                    String content = result.second;
                    retJson = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retJson;
    }

    /**
     * Uses url unchanged, without the base URL, and returns an empty string on any failure.
     */
    public static String fetchString(String url, int timeout) {
        String retString = "";
        try {
            AbstractNetClient netClient = NetClientHolder.getNetClient();
            if (netClient == null) {
                netClient = new DefaultNetClient();
            }
            Pair<Integer, String> result = netClient.sendGet(url, timeout);
            if (result != null && result.first == 200) {
                String content = result.second;
                retString = content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retString;
    }

    public static JSONObject postJson(String url, String data, int timeout) {
        JSONObject retJson = null;
        // Null or empty data returns null without contacting the network.
        if (data == null || data.equals("")) {
            return retJson;
        }

        String id = "";
        // The request body is the id prefix followed by the URL-encoded data.
        String postData = id + URLEncoder.encode(data);
        try {
            AbstractNetClient netClient = NetClientHolder.getNetClient();
            if (netClient == null) {
                netClient = new DefaultNetClient();
            }
            Pair<Integer, String> result = netClient.sendPost(url, postData, timeout);
            if (result != null && result.first == 200) {
                try {
                    String content = result.second;
                    retJson = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retJson;
    }
}
