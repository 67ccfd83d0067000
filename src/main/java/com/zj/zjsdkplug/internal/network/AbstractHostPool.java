/*
 * Keeps an ordered list of base URLs and a current index into it, so that requests are built
 * against one host and move to the next host after failures. The constructor asks the subclass for
 * its default hosts and whether to persist. When persisting, it restores the error count and index
 * from SharedPreferences. buildUrl reads the index and reportError advances it, and both are
 * synchronized on the pool so they see one consistent index and count.
 */
package com.zj.zjsdkplug.internal.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.util.PrefsHelper;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class AbstractHostPool {

    /**
     * Passing this code to reportError moves to the next host at once, without going through the
     * three-error counter.
     */
    public static final int SWITCH_CODE = 999;
    private static final String KEY_ERR = "err";
    private static final String KEY_INDEX = "index";

    public SharedPreferences prefs;
    public LinkedList<String> hosts;
    public int errorCount;
    public int index;

    public AbstractHostPool() {
        hosts = loadDefaultHosts();
        if (shouldPersist()) {
            try {
                // If getting the context or reading the preferences throws, prefs becomes null and
                // nothing is saved later; errorCount and index keep any value already read,
                // otherwise 0.
                prefs = SdkManager.InstanceHolder.INSTANCE.getAppContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
                errorCount = PrefsHelper.readInt(prefs, KEY_ERR, 0);
                index = PrefsHelper.readInt(prefs, KEY_INDEX, 0);
            } catch (Throwable e) {
                prefs = null;
            }
        } else {
            prefs = null;
        }
    }

    public abstract LinkedList<String> loadDefaultHosts();

    public abstract boolean shouldPersist();

    /**
     * Only used when shouldPersist returns true, so pools that persist override it.
     */
    public String getPrefsName() {
        return "";
    }

    /**
     * Splits on commas, drops blank parts and appends '/' where missing, without trimming:
     * "a.com,,b.com/" gives ["a.com/", "b.com/"]. Null or blank input gives an empty list.
     */
    public static LinkedList<String> parseHosts(String hosts) {
        LinkedList<String> list = new LinkedList<>();
        if (StringUtils.isNotBlank(hosts)) {
            String[] split = hosts.split(",");
            for (String s : split) {
                if (StringUtils.isNotBlank(s)) {
                    if (s.charAt(s.length() - 1) != '/') {
                        s = s + "/";
                    }
                    list.add(s);
                }
            }
        }
        return list;
    }

    public void setHosts(LinkedList<String> hostsList) {
        // Null or empty lists are ignored, so a pool is never left without hosts.
        if (hostsList == null || hostsList.isEmpty()) {
            return;
        }
        if (hosts != null) {
            hosts.clear();
        }
        // The index is not reset here, and buildUrl wraps it with a modulo against the new size.
        hosts = hostsList;
    }

    /**
     * Clears every key in the preferences file, not only err and index, then zeroes both counters
     * in memory.
     */
    public void reset() {
        if (prefs != null) {
            try {
                prefs.edit().clear().apply();
            } catch (Throwable e) {
                // ignore
            }
        }
        index = 0;
        errorCount = 0;
    }

    public synchronized String buildUrl(String path) {
        try {
            // The modulo keeps the index in range after the list has shrunk: index 3 with 2 hosts
            // picks hosts.get(1).
            int random = index % hosts.size();
            return hosts.get(random) + path;
        } catch (Throwable error) {
            // fall back to the default hosts without replacing the current list
            LinkedList<String> defaults = loadDefaultHosts();
            int random = index % defaults.size();
            return defaults.get(random) + path;
        }
    }

    public synchronized void reportError(int errorCode) {
        // A forced switch saves the unchanged error count together with the new index, and wraps
        // the index to 0 at the end of the list.
        if (errorCode == SWITCH_CODE) {
            index++;
            if (index == hosts.size()) {
                index = 0;
            }
            if (prefs != null) {
                HashMap<String, Object> values = new HashMap<>();
                values.put(KEY_ERR, errorCount);
                values.put(KEY_INDEX, index);
                // Saving both values lets a persisting pool resume on the same host after the next
                // process start.
                PrefsHelper.putAllValues(prefs, values);
            }
            return;
        }
        // Only server errors of 500 or above count, and 514 is excluded.
        if (errorCode >= 500 && errorCode != 514) {
            // For example, three 503 responses take errorCount to 1, 2 and then 3. At 3 the count
            // resets to 0 and the index moves to the next host.
            errorCount++;
            // switch to the next host after every third server error
            if (errorCount % 3 == 0) {
                errorCount = 0;
                index++;
                if (index == hosts.size()) {
                    index = 0;
                }
                if (prefs != null) {
                    HashMap<String, Object> values = new HashMap<>();
                    values.put(KEY_ERR, errorCount);
                    values.put(KEY_INDEX, index);
                    PrefsHelper.putAllValues(prefs, values);
                }
            }
        }
    }
}
