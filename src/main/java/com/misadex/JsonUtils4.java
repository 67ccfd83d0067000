/*
 * Appends a HashMap of strings to a StringBuilder as a flat JSON object.
 */
package com.misadex;

import java.util.HashMap;

/** JSON 拼接工具类 */
public class JsonUtils4 {

    // 拼接 json 字符串格式
    public static void appendMapAsJson(StringBuilder sb, HashMap<String, String> extras) {
        sb.append("{");
        // A comma is written before every entry except the first; an empty map yields just {}.
        boolean isFirstItem = true;
        // Entries follow HashMap iteration order, not insertion order.
        for (String key : extras.keySet()) {
            if (isFirstItem) {
                isFirstItem = false;
            } else {
                sb.append(",");
            }
            String value = extras.get(key);
            sb.append("\"").append(key).append("\":");
            // A null value becomes the bare literal null, so {a=1, b=null} may give
            // {"a":"1","b":null}.
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"").append(value).append("\"");
            }
        }
        sb.append("}");
    }

}
