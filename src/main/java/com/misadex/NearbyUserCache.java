/*
 * Caches nearby-user lists per tag in a per-user database behind a lock-guarded singleton.
 * getInstance must run first. It rebuilds the singleton when the database for the given user id
 * differs from the current one, and it always replaces the shared static userDb with a
 * NearbyUserDao for that user's file. saveUsers, deleteAll and queryNearbyUsers all go through
 * that userDb, and the query turns each joined row into a UserBaseInfo.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.google.gson.reflect.TypeToken;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NearbyUserCache extends SqliteDao{

    public static final String TAG = "NearbyUserCache";
    public static NearbyUserCache instance;
    public GsonUtil gson = new GsonUtil();
    /**
     * Static ReentrantLock, so only one getInstance call at a time swaps instance and userDb.
     */
    public static Lock lock = new ReentrantLock();
    public static NearbyUserDao userDb;

    /**
     * 构造函数
     *
     * @param db
     * @param context
     */
    public NearbyUserCache(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static NearbyUserCache getInstance(String userid) {
        lock.lock();
        try {
            if (instance == null) {
                instance = new NearbyUserCache(UserIdentity.getInstance().getDatabase(userid), ApplicationBase.instance);
            } else {
                // Reference comparison: a new cache is built whenever UserIdentity returns a
                // different database object for this id.
                if (instance.database != UserIdentity.getInstance().getDatabase(userid)) {
                    instance = new NearbyUserCache(UserIdentity.getInstance().getDatabase(userid), ApplicationBase.instance);
                }
            }
            // Recreated on every call, even when the instance is kept, so the last caller's user
            // id decides which file every method uses.
            userDb = new NearbyUserDao(userid+"_users.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    public synchronized boolean saveUsers(List<NearByUserEntity> users) {
        userDb.insertAll(users);
        // Returns true whenever insertAll returns normally.
        return true;
    }

    public synchronized boolean deleteAll(String tag) {
        AppLog.debugTag(TAG, "deleteAll:" + tag);
        return userDb.deleteAllByTag(tag);
    }

    /**
     * 获取指定tag的列表
     *
     * @param tag
     * @return list
     */
    public synchronized ArrayList<UserBaseInfo> queryNearbyUsers(String tag) {
        ArrayList<UserBaseInfo> infoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Both tables carry userid, but the join makes the two values equal, so whichever
            // column getColumnIndex picks gives the same id. Rows come back in ascending
            // tab_nearlist _id.
            String sql = "select * from tab_user_detial as u, tab_nearlist as n on u.userid=n.userid where n.tag=? order by n._id asc";
            cursor = userDb.rawQuery(sql, new String[]{tag});
            UserBaseInfo data;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    data = new UserBaseInfo();
                    data.setUserid(cursor.getString(cursor
                            .getColumnIndex("userid")));
                    data.setRegistertime(cursor.getString(cursor.getColumnIndex("registertime")));
                    data.setNickname(cursor.getString(cursor
                            .getColumnIndex("nickname")));

                    data.setAvatar(cursor.getString(cursor
                            .getColumnIndex("avatar")));

                    data.setSigntext(cursor.getString(cursor
                            .getColumnIndex("signtext")));
                    data.setRemark_nearby(cursor.getString(cursor
                            .getColumnIndex("remark_nearby")));

                    data.setAge(cursor.getString(cursor
                            .getColumnIndex("age")));
                    data.setGender(cursor.getString(cursor
                            .getColumnIndex("gender")));

                    data.setSignsound(cursor.getString(cursor
                            .getColumnIndex("signsound")));
                    data.setDistance(cursor.getString(cursor
                            .getColumnIndex("distance")));
                    data.setSignsoundtime(cursor.getString(cursor
                            .getColumnIndex("signsoundtime")));
                    data.setCrown(cursor.getString(cursor.getColumnIndex("crown")));
                    data.setSignsound_show(cursor.getString(cursor.getColumnIndex("signsound_show")));
                    data.setVip(cursor.getString(cursor.getColumnIndex("vip")));
                    data.setXq_status(cursor.getString(cursor.getColumnIndex("xq_status")));
                    data.setAnimation(cursor.getString(cursor.getColumnIndex("animation")));

                    String jsonString = cursor.getString(cursor.getColumnIndex("photos"));
                    // Null or blank JSON means setPhotos is never called for this row.
                    if (!StringUtils2.isNullOrBlank(jsonString)) {
                        data.setPhotos((ArrayList<UserInfoPhotoBean>) gson.fromJsonType(jsonString, new TypeToken<ArrayList<UserInfoPhotoBean>>() {
                        }.getType()));
                    }

                    infoList.add(data);
                    // Runs after the add, but the list holds the same object, so any change it
                    // makes to data still shows in the result.
                    CommonUtils.parseRemarkIcon(cursor, data);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // On any error the cursor is closed and the rows read so far are returned, so a failed
            // query yields a partial or empty list, never null.
            if (cursor != null) {
                cursor.close();
            }
            AppLogs.e("Dana", "error==" + e.getLocalizedMessage());
        }
        AppLog.logDetail(TAG,"GreenDao", "SIZE:" + infoList.size());
        return infoList;
    }
}
