package com.misadex;

import java.util.ArrayList;
import java.util.HashMap;

public class CopyableMap<K, V> {
    public HashMap<K, V> map = null;

    public CopyableMap(int size) {
        new ArrayList<>();
        map = new HashMap<K, V>(size, (float) 0.85);
    }

    @Override
    public HashMap<K, V> clone() {
        return (HashMap<K, V>) map.clone();
    }
}
