package com.misadex;

import com.obdario.common.entity.AbcBean;

/**
 * Keeps the init configuration answer (AbcBean) and writes the share settings it carries into the
 * app's preferences, where the share screens read them (PrefsUtils "share_url" ...).
 */
public class AbcManager {

    private static final AbcManager INSTANCE = new AbcManager();

    private AbcBean abcBean;

    public static AbcManager getInstance() {
        return INSTANCE;
    }

    /**
     * Writes straight to PrefsUtils, so the value outlives this in-memory holder.
     */
    public void putString(String key, String value) {
        PrefsUtils.putString(key, value);
    }

    /**
     * Kept only in memory. A new process sees null until the init answer is set again.
     */
    public void setAbcBean(AbcBean abcBean) {
        this.abcBean = abcBean;
    }

    public AbcBean getAbcBean() {
        return abcBean;
    }
}
