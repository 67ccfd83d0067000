package com.obdario.match.entity;

import java.io.Serializable;

/**
 * The background music of the match call screen: its name, its file (path), whether it plays ("0" for
 * no) and whether the bundled file is used instead ("0" for no).
 */
public class MusicBean implements Serializable {
    public String name;
    public String path;
    /**
     * Both flags are strings. Compare them with "0" rather than parsing them as booleans.
     */
    public String is_show;
    public String is_use_local;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_use_local() {
        return is_use_local;
    }

    public void setIs_use_local(String is_use_local) {
        this.is_use_local = is_use_local;
    }
}
