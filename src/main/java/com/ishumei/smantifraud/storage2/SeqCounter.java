/*
 * Keeps a sequence number and a persistent UUID in a private SharedPreferences file named seq,
 * opened when each instance is created from the context in AppContextHolder. If that context is
 * null, prefs stays null: the preference helpers return null or 0 and skip writes. nextSeq still
 * counts in memory in that case. Otherwise it persists each new value, so numbering continues
 * across restarts.
 */
package com.ishumei.smantifraud.storage2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ishumei.smantifraud.util.StringUtils;

import java.util.UUID;

/**
 * seq.
 *
 */
public final class SeqCounter {
    public SeqCounter() {
    }

    /**
     * 获得单例.
     * @return instance
     */
    public static synchronized SeqCounter getInstance() {
        if (null == instance) {
            instance = new SeqCounter();
        }
        return instance;
    }

    private String readStoredSeq() {
        try {
            if (null == prefs) {
                return null;
            }
            return prefs.getString(SEQ_KEY, null);
        } catch (Throwable e) {
            return null;
        }
    }

    private void writeStoredSeq(String seq) {
        try {
            if (null == prefs) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SEQ_KEY, seq);
            editor.apply();
        } catch (Throwable e) {
            // 捕获异常直接忽略
        }
    }

    public final int getPrefInt(String key) {
        if (null == prefs) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    public final void putPrefInt(String key, int val) {
        if (null == prefs) {
            return;
        }
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, val);
            editor.apply();
        } catch (Throwable e) {
            // 捕获异常直接忽略
        }
    }

    /**
     * 获得持久化的UUID，不存在时生成并保存.
     * @return uuid，保存失败时为null
     */
    public final String getPuuid() {
        synchronized (this) {
            if (null == prefs) {
                return null;
            }
            String puuid = prefs.getString(UUID_KEY, null);
            if (null != puuid) {
                return puuid;
            }
            puuid = UUID.randomUUID().toString();
            // Removing the dashes gives a 32-character hex string.
            puuid = puuid.replaceAll("-", "");
            // commit writes synchronously, so a failed save returns null rather than an ID that
            // was never stored.
            boolean success = prefs.edit().putString(UUID_KEY, puuid).commit();
            return success ? puuid : null;
        }
    }

    /**
     * Increments the stored sequence number.
     *
     * @return the new sequence number as a string.
     */
    public final synchronized String nextSeq() {
        // 0 means the stored value has not been loaded yet. A missing or unparsable value leaves
        // it at 0, so the first seq is 1. For example, a stored "41" gives 42, which is then saved
        // and returned.
        if (cachedSeq == 0) {
            String storeSeq = readStoredSeq();
            if (!StringUtils.isEmpty(storeSeq)) {
                try {
                    cachedSeq = Integer.parseInt(storeSeq);
                } catch (Throwable t) {
                    // 取不到Seq，使用默认值
                }
            }
        }
        ++cachedSeq;
        // Saved with apply, so the write is asynchronous; later calls use cachedSeq and do not
        // read the file again.
        writeStoredSeq("" + cachedSeq);

        return "" + cachedSeq;
    }

    /**
     * 持久化UUID.
     */
    public static final String UUID_KEY = "puuid";

    /**
     * 持久化Seq.
     */
    public static final String SEQ_KEY = "seq";

    /**
     * 单例.
     */
    public static SeqCounter instance;

    /**
     * 当前序号.
     */
    public int cachedSeq = 0;

    /**
     * 存储序号的SharedPreferences.
     */
    public SharedPreferences prefs;

    {
        // Runs for each new instance before the constructor body; the prefs file name reuses
        // SEQ_KEY.
        Context context = AppContextHolder.getContext();
        if (null != context) {
            prefs = context.getSharedPreferences(SEQ_KEY, Context.MODE_PRIVATE);
        }
    }
}
