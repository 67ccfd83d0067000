/*
 * Keeps a per-app counter in the private "auc" SharedPreferences file, under a key of the same
 * name.
 */
package com.ishumei.smantifraud.storage2;

import android.content.Context;
import android.content.SharedPreferences;

/** 计数器：每个进程首次调用时将持久化的计数加一，之后返回缓存值. */
public final class AucCounter {
    /** 读取并递增计数，失败时返回0 */
    public static int nextCount(Context context) {
        if (context == null) {
            return 0;
        }

        // A cached value of 0 means the count has not been read in this process, so after a
        // failure returns 0 the next call tries again.
        if (cachedCount != 0) {
            return cachedCount;
        }

        try {
            SharedPreferences prefs = context.getSharedPreferences(KEY_AUC_FLAG, Context.MODE_PRIVATE);
            int count = prefs.getInt(KEY_AUC_FLAG, 0) + 1;
            prefs.edit().putInt(KEY_AUC_FLAG, count).apply();
            cachedCount = count;

            return count;
        } catch (Throwable t) {
            return 0;
        }
    }

    public static int cachedCount;

    private static final String KEY_AUC_FLAG = "auc";
}
