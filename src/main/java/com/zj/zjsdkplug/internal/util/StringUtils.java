/*
 * String helpers for building sorted, URL-encoded query strings, checking for blank text,
 * converting maps to JSON, and a reversible XOR-with-fixed-key plus Base64 encoding that
 * PrefsHelper uses for stored preferences. Encode and decode must be called with the same urlSafe
 * flag, since the flag changes the Base64 alphabet and padding.
 */
package com.zj.zjsdkplug.internal.util;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    /**
     * Key bytes are applied cyclically by byte index, so changing this array makes all previously
     * encoded data unreadable.
     */
    public static final byte[] XOR_KEY = {'X', 'O', 'R', '_', 'K', 'E', 'Y', '_', 'H', 'E', 'R', 'E'};

    public static String buildQuery(String tag, Map<String, Object> paramsMap) {
        StringBuilder sb = new StringBuilder();
        try {
            List<Map.Entry<String, Object>> entryList = new ArrayList<>(paramsMap.entrySet());
            // Sorting by key makes the same map always give the same order. A null key among
            // several entries makes the sort throw, and the catch logs it and returns an empty
            // string, as it also does for a null map.
            Collections.sort(entryList, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            Object val;
            for (Map.Entry<String, Object> entry : entryList) {
                String key = entry.getKey();
                val = entry.getValue();
                if (isNotBlank(key)) {
                    // Null values and values with empty text become empty. Only String values are
                    // URL-encoded, with '+' turned into %20, so "a b&c" becomes "a%20b%26c". Other
                    // objects are appended as their String.valueOf text.
                    if (val == null || TextUtils.isEmpty(String.valueOf(val))) {
                        val = "";
                    } else {
                        if (val instanceof String) {
                            val = URLEncoder.encode((String) val, "utf-8").replaceAll("\\+", "%20");
                        }
                    }
                    sb.append(key)
                            .append("=")
                            .append(val)
                            .append("&");
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing '&', so {b=2, a="x y"} gives "a=x%20y&b=2".
                sb.deleteCharAt(sb.lastIndexOf("&"));
            }
        } catch (Throwable t) {
            Logger.sdkWarnWithStack(tag, "sb error",t);
        }
        return sb.toString();
    }

    public static boolean isNotBlank(String str) {
        // Whitespace-only strings count as blank.
        return str != null && str.trim().length() > 0;
    }

    public static String encodeXorBase64Default(String input) {
        return encodeXorBase64(input, false);
    }

    public static String encodeXorBase64(String input, boolean urlSafe) {
        // Blank input returns "" instead of being encoded, so whitespace-only strings do not
        // survive a round trip.
        if (StringUtils.isNotBlank(input)) {
            try {
                byte[] inputBytes = input.getBytes(StandardCharsets.UTF_8);
                byte[] xorBytes = new byte[inputBytes.length];
                for (int i = 0; i < inputBytes.length; i++) {
                    // Example: the first byte 'a' (0x61) XOR 'X' (0x58) gives 0x39.
                    xorBytes[i] = (byte) (inputBytes[i] ^ XOR_KEY[i % XOR_KEY.length]);
                }
                input = Base64.encodeToString(xorBytes, urlSafe ? Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP);
            } catch (Throwable t) {
            }
            // If encoding throws, the original input is returned unchanged.
            return input;
        }
        return "";
    }

    public static String nullToEmpty(String val) {
        return val != null ? val : "";
    }

    public static String decodeXorBase64Default(String input) {
        return decodeXorBase64(input, false);
    }

    public static String decodeXorBase64(String input, boolean urlSafe) {
        if (StringUtils.isNotBlank(input)) {
            try {
                // Malformed Base64 makes decode throw, and the input is returned unchanged, so
                // callers cannot tell a failed decode from stored plain text.
                byte[] base64Bytes = Base64.decode(input, urlSafe ? Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP);
                byte[] xorBytes = new byte[base64Bytes.length];
                for (int i = 0; i < base64Bytes.length; i++) {
                    xorBytes[i] = (byte) (base64Bytes[i] ^ XOR_KEY[i % XOR_KEY.length]);
                }
                // Bytes that are not valid UTF-8 after the XOR are replaced with the replacement
                // char, not rejected.
                return new String(xorBytes, StandardCharsets.UTF_8);
            } catch (Throwable t) {
                return input;
            }
        }
        return "";
    }

    @NonNull
    public static String defaultIfNull(String val, @NonNull String def) {
        return val != null ? val : def;
    }

    public static String toJsonString(@Nullable Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    // putOpt skips entries whose key or value is null. A JSONException, for
                    // example from a NaN Double, drops only that entry.
                    json.putOpt(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                }
            }
        }
        return json.toString();
    }

}
