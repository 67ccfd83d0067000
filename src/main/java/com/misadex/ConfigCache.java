/*
 * Keeps small string settings for a user in UserCacheStore, behind a per-user singleton that
 * getInstance replaces whenever the user's database object changes. Save methods accept only
 * non-empty text, and reads go straight to the store.
 */
package com.misadex;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ConfigCache extends SqliteDao {

    public static ConfigCache instance;
    public static Lock lock = new ReentrantLock();
    /**
     * Static and reassigned by every constructor call, so all instances share one store.
     */
    public static UserCacheStore prefs;
    public ConfigCache(SQLiteDatabase database, Context context) {
        super(database,context);
        prefs = UserCacheStore.getInstance();
    }

    /**
     * Under the lock, builds a new instance when none exists or when UserIdentity returns a
     * different database object for user than the cached one, compared by reference. Any exception
     * is swallowed, and the previous instance, possibly null, is returned.
     */
    public static ConfigCache getInstance(String user) {
        lock.lock();
        try {
            if(instance == null) {
                instance = new ConfigCache(UserIdentity.getInstance().getDatabase(user), ApplicationBase.instance);
            }else {
                if(instance.database != UserIdentity.getInstance().getDatabase(user)) {
                    instance = new ConfigCache(UserIdentity.getInstance().getDatabase(user), ApplicationBase.instance);
                }
            }
        } catch (Exception e) {
        }
        lock.unlock();
        return instance;
    }

    public boolean saveCccParam(String param) {
        ContentValues cv = new ContentValues();
        // A null or empty param stores nothing and returns false; otherwise the value goes under a
        // fixed key in the shared store.
        if (!TextUtils.isEmpty(param)) {
            prefs.putString( "KEY_CCC_PARMEAR", param);
            return true;
        }
        return false;
    }

    public boolean saveRoomListParam(String param) {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(param)) {
            prefs.putString( "KEY_ROOM_LIST_PARMEAR", param);
            return true;
        }
        return false;
    }

    public boolean saveMsgListCfgParam(String param) {
        if (!TextUtils.isEmpty(param)) {
            prefs.putString( "KEY_MSG_LIST_CFG_PARMEAR", param);
            return true;
        }
        return false;
    }

    public String getParam(String name) {
        if (!TextUtils.isEmpty(name)) {
            return prefs.getString(name);
        }
        // Null or empty names return an empty string without reading the store.
        return "";
    }

    public String getCccParam() {
        return prefs.getString( "KEY_CCC_PARMEAR");
    }

    public String getRoomListParam() {
        return prefs.getString( "KEY_ROOM_LIST_PARMEAR");
    }
    public String getMsgListCfgParam() {
        return prefs.getString( "KEY_MSG_LIST_CFG_PARMEAR");
    }

    public void saveParam(String key, String value) {
        // The call is ignored when either key or value is null or empty.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            prefs.putString( key, value);
        }
    }
}
