package com.obdario.nearby.model.bean;

import java.io.Serializable;

/**
 * One item of a profile's basic-info tags: which item it is (key), the text shown (val), its icon (path)
 * and the profile edit page it opens (type).
 */
public class KXQUserInfoTagBean implements Serializable {
    /**
     * Match items on key; val is only the text shown and path an icon URL. type picks the edit
     * page a tap opens.
     */
    public String key;
    public String val;
    public String path;
    public String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
