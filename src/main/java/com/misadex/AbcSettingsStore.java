/*
 * Keeps user-independent settings as strings in NoUserCacheStore behind a lazily created
 * singleton. saveAbcBean stores an AbcBean as Gson JSON under KEY_ABC_PARMEAR, and getAbcBeanJson
 * reads that key back; putValue and getStoredValue handle any other key. The static cache is set
 * only by the constructor.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.common.entity.AbcBean;

/**
 * 无用户通用存储类
 *
 */
public class AbcSettingsStore {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * object.
     */
    public static volatile AbcSettingsStore instance;

    public static NoUserCacheStore cache;

    public AbcSettingsStore() {
        cache = NoUserCacheStore.getInstance();
    }

    public static AbcSettingsStore getInstance() {
        try {
            if (null == instance) {
                synchronized (AbcSettingsStore.class) {
                    if (null == instance) {
                        instance = new AbcSettingsStore();
                    }
                }
            }
        } catch (Exception e2) {
        }
        return instance;
    }

    /**
     * Returns false for a null bean or blank JSON and leaves the stored value unchanged in both
     * cases.
     */
    public boolean saveAbcBean(AbcBean abcBean) {
        if (null!=abcBean ) {
            String bean2Json = new GsonParser().toJson(abcBean);
            if (StringUtils2.isBlank(bean2Json)) {
                return false;
            }
            cache.putJson("KEY_ABC_PARMEAR", bean2Json);
            return true;
        }
        return false;
    }

    /**
     * 获取保存的值
     */
    public String getStoredValue(String key) {
        String value = "";
        if (!TextUtils.isEmpty(key)) {
            value = cache.getCacheJsonByKey(key);
        }
        return value;
    }

    /**
     * 获取保存的值
     */
    public String getAbcBeanJson() {
        String value = cache.getCacheJsonByKey("KEY_ABC_PARMEAR");
        return value;
    }

    /**
     * Null or empty keys and values are ignored, so an entry cannot be blanked this way.
     */
    public void putValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            cache.putJson(key, value);
        }
    }

}
