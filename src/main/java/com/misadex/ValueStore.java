/*
 * Interface for a key-value store that holds objects, booleans, flags keyed by a string or an int,
 * and integer maps grouped by type.
 */
package com.misadex;

import java.util.Map;

public interface ValueStore {

    //设置数据
    void putValue(String key, Object value);

    void putFlag(String key, boolean isFirst);

    void setFlag(int flag,boolean isF);

    void setMap(int mapType,Map<String,Integer> map);

    void putBoolean(String key, boolean b);

    void putObject(String key, Object object);
}
