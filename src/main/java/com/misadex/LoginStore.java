/*
 * Per-user store for login records. getInstance keeps one shared LoginStore bound to the user's
 * database from DatabaseManager and rebuilds it when that database differs. On every call it also
 * replaces the static UserLoginDBDao with one over the user's "_users.db" file. All reads and
 * writes go through that DAO, converting between UserLoginInfo and UserLoginEntity field by field.
 * Data methods synchronize on the instance, while getInstance uses a separate static lock.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LoginStore extends SqliteDao {
    /**
     * Static and replaced on each getInstance call, so every store instance uses the DAO of the
     * user requested last.
     */
    public static UserLoginDBDao userDatabase;
    public static LoginStore instance = null;
    /**
     * Guards the creation and replacement of instance and userDatabase in getInstance.
     */
    public static Lock lock = new ReentrantLock();

    public LoginStore(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    /**
     * Call this before any data method, since they all use the static userDatabase that it sets.
     */
    public static LoginStore getInstance(String userId) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new LoginStore(DatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
            } else if (instance.database != DatabaseManager.getInstance().getDatabase(userId)) {
                instance = new LoginStore(DatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
            }
            userDatabase = new UserLoginDBDao(userId + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    /** The store of the given user's login data (the name its callers use for getInstance). */
    public static LoginStore forUser(String userId) {
        return getInstance(userId);
    }

    public synchronized boolean insert(UserLoginInfo info) {
        // insert and save perform the same write.
        return save(info);
    }

    public synchronized boolean save(UserLoginInfo info) {
        return userDatabase.saveLoginInfo(toEntity(info));
    }

    /**
     * Copies the nine login fields one by one; a null info gives a null entity.
     */
    public final UserLoginEntity toEntity(UserLoginInfo info) {
        if (info == null) {
            return null;
        }
        UserLoginEntity entity = new UserLoginEntity();
        entity.setLoginUserName(info.getLoginUserName());
        entity.setUserCountry(info.getUserCountry());
        entity.setUserPassword(info.getUserPassword());
        entity.setToken(info.getToken());
        entity.setUserid(info.getUserid());
        entity.setIsblank(info.getIsblank());
        entity.setAvatar(info.getAvatar());
        entity.setGender(info.getGender());
        entity.setUserloginTime(info.getUserloginTime());
        return entity;
    }

    /**
     * Inverse of toEntity over the same nine fields, so a new field must be added to both methods.
     */
    public final UserLoginInfo toInfo(UserLoginEntity entity) {
        if (entity == null) {
            return null;
        }
        UserLoginInfo info = new UserLoginInfo();
        info.setLoginUserName(entity.getLoginUserName());
        info.setUserCountry(entity.getUserCountry());
        info.setUserPassword(entity.getUserPassword());
        info.setToken(entity.getToken());
        info.setUserid(entity.getUserid());
        info.setIsblank(entity.getIsblank());
        info.setAvatar(entity.getAvatar());
        info.setGender(entity.getGender());
        info.setUserloginTime(entity.getUserloginTime());
        return info;
    }

    public synchronized UserLoginInfo query() {
        // Converts the DAO's latest login entity; a null entity becomes null.
        return toInfo(userDatabase.findLatest());
    }

    /** Whether the store holds a login record of this user. */
    public synchronized boolean exists(String userId) {
        return userDatabase.hasUser(userId);
    }

    public synchronized boolean isSameUser(String userId) {
        // Same check as exists.
        return exists(userId);
    }

    public synchronized boolean update(UserLoginInfo info) {
        // Writes the whole record built from info.
        return userDatabase.updateUserInfo(toEntity(info));
    }

    /** Stores the settings string in the user's record (the DAO keeps it in its password column). */
    public synchronized boolean updateSettings(String settings, String userId) {
        return userDatabase.updatePassword(settings, userId);
    }

    /** Stores the user flag in the user's record (the DAO keeps it in its gender column). */
    public synchronized boolean updateUserFlag(String userflag, String userId) {
        return userDatabase.updateGender(userflag, userId);
    }
}
