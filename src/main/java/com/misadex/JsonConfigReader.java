/*
 * Reads a payload string from a file through ApkChannelReader and parses it as a flat JSON object
 * into a string map. The "channel" entry is split out into a KeyHolder alongside the remaining
 * keys. A missing payload or a JSON error yields null at every level.
 */
package com.misadex;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json渠道配置读取
 */
public final class JsonConfigReader {
    /**
     * 解析json渠道文件
     */
    public static KeyHolder parseChannelConfig(File file) {
        Map<String, String> map = readJsonMap(file);
        if (map == null) {
            return null;
        }
        // channel is null if the key is absent; removing it leaves only the other entries in the
        // KeyHolder map.
        String channel = map.get("channel");
        map.remove("channel");
        return new KeyHolder(channel, map);
    }

    public static Map<String, String> readJsonMap(File file) {
        try {
            String s = readFileText(file);
            if (s == null) {
                return null;
            }

            JSONObject jsonObj = new JSONObject(s);
            Iterator<?> iterator = jsonObj.keys();
            Map<String, String> map = new HashMap<>();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                // A JSONException on any key abandons the whole map, and the method returns null.
                value = jsonObj.getString(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取渠道信息为字符串
     */
    public static String readFileText(File file) {
        // Reads the payload stored under this fixed id; a null result makes readJsonMap and
        // parseChannelConfig return null.
        return ApkChannelReader.readPayloadString(file, 1903654775);
    }
}
