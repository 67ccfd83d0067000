/*
 * Keeps one shared helper for the current user's database, plus a static friend-table DAO. It
 * offers synchronized methods to save, delete and check friend rows, and to read friend rows
 * joined with user details into UserBaseInfo. getInstance must be called before the other methods,
 * because it creates the static dao they all use. Writes go through a FriendNewEntity that carries
 * only the user id and first letter.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendNewBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 用户信息
 * User信息存储类
 */
public class UserDbHelper extends SqliteDao {
    /**
     * Replaced whenever the database returned for the given user id is a different object.
     */
    public static UserDbHelper instance;
    /**
     * Rebuilt on every getInstance call, even when the helper instance is reused.
     */
    public static FriendNewDao dao;
    /**
     * Guards only getInstance; the instance methods synchronize on the helper object instead.
     */
    public static Lock lock = new ReentrantLock();

    public UserDbHelper(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static UserDbHelper getInstance(String userid_) {
        lock.lock();
        try {
            if (null == instance) {
                instance = new UserDbHelper(
                        DatabaseManager.getInstance().getDatabase(userid_), ApplicationBase.instance);
            } else if (instance.database != DatabaseManager.getInstance().getDatabase(userid_)) {
                instance = new UserDbHelper(
                        DatabaseManager.getInstance().getDatabase(userid_), ApplicationBase.instance);
            }
            // The DAO's file name is the user id followed by "_users.db".
            dao = new FriendNewDao(userid_ + "_users.db");
        } catch (Exception e) {
            // The exception is printed, and the current instance is still returned; it may be
            // null.
            e.printStackTrace();
        }
        lock.unlock();
        return instance;
    }

    /**
     * 保存朋友
     */
    public synchronized boolean saveFriend(@Nullable FriendNewBean friendNew) {
        boolean res = false;
        try {
            // A null bean or an empty user id returns false without touching the database.
            if (null == friendNew
                    || TextUtils.isEmpty(friendNew.getUserid())) {
                return false;
            }
            // An existing friend only has its first letter updated; any exception leaves the
            // result false.
            if (existsFriend(friendNew.getUserid())) {
                res = updateFriend(friendNew);
            } else {
                res = insertFriend(friendNew);
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 将bean转换为entity
     */
    public FriendNewEntity toEntity(@Nullable FriendNewBean friendNew) {
        if (null == friendNew) {
            return null;
        }
        // Only the first letter and user id are copied.
        FriendNewEntity entity = new FriendNewEntity();
        entity.setFirstLetter(friendNew.getFirstLetter());
        entity.setUserid(friendNew.getUserid());
        return entity;

    }

    /**
     * 添加朋友
     */
    public final synchronized boolean insertFriend(@Nullable FriendNewBean friendNew) {
        // Success means the DAO's insert returned a value greater than 0.
        return dao.insert(toEntity(friendNew)) > 0;
    }

    /**
     * 删除朋友
     */
    public synchronized boolean deleteFriend(String userid) {
        // A null or empty user id returns false without querying.
        if (TextUtils.isEmpty(userid)) {
            return false;
        }
        return dao.deleteByUserId(userid);
    }

    /**
     * 删除所有用户
     */
    public synchronized int deleteAllFriends() {
        return dao.clearAll();
    }

    /**
     * 是否存在朋友
     */
    public synchronized boolean existsFriend(@Nullable String userId) {
        return dao.exists(userId);
    }

    /**
     * 更新用户
     */
    public final synchronized boolean updateFriend(@Nullable FriendNewBean friendNew) {
        return dao.updateFirstLetter(toEntity(friendNew));
    }

    public synchronized UserBaseInfo getUserDetail(String userId) {
        // Both tables have a userid column, and with a left join the detail columns are null when
        // no detail row exists. The friend_userid alias always gives the friend table's id.
        String sql = "select *, tab_friend_new.userid as friend_userid from tab_friend_new left join tab_user_detial on tab_friend_new.userid = tab_user_detial.userid where tab_friend_new.userid = ?;";
        Cursor userCursor = null;
        try {
            userCursor = dao.dao.getDatabase().rawQuery(sql, new String[]{userId});
            // Only the first row is used; no row, or any exception, returns null.
            if (userCursor != null && userCursor.moveToFirst()) {
                UserBaseInfo userInfo = new UserBaseInfo();
                userInfo.setUserid(userCursor.getString(userCursor.getColumnIndex("friend_userid")));
                userInfo.setNickname(userCursor.getString(userCursor.getColumnIndex("nickname")));
                userInfo.setAvatar(userCursor.getString(userCursor.getColumnIndex("avatar")));
                userInfo.setSigntext(userCursor.getString(userCursor.getColumnIndex("signtext")));
                // The remark is read from the remarkName column.
                userInfo.setRemark(userCursor.getString(userCursor.getColumnIndex("remarkName")));
                userInfo.setAge(userCursor.getString(userCursor.getColumnIndex("age")));
                userInfo.setGender(userCursor.getString(userCursor.getColumnIndex("gender")));
                userInfo.setSignsound(userCursor.getString(userCursor.getColumnIndex("signsound")));
                userInfo.setSignsoundtime(userCursor.getString(userCursor.getColumnIndex("signsoundtime")));
                userInfo.setFirstLetter(userCursor.getString(userCursor.getColumnIndex("firstLetter")));
                return userInfo;
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed even when a result is returned from inside the try block.
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return null;
    }

    public synchronized ArrayList<UserBaseInfo> getAllFriends() {
        Cursor userCursor = null;
        String selectQuery = "select *, tab_friend_new.userid as friend_userid from tab_friend_new left join tab_user_detial on tab_friend_new.userid = tab_user_detial.userid;";
        try {
            userCursor = dao.dao.getDatabase().rawQuery(selectQuery, null);
            ArrayList<UserBaseInfo> userInfoList = new ArrayList<UserBaseInfo>();
            if (userCursor != null) {
                while (userCursor.moveToNext()) {
                    UserBaseInfo userInfo = new UserBaseInfo();
                    userInfo.setUserid(userCursor.getString(userCursor.getColumnIndex("friend_userid")));
                    userInfo.setNickname(userCursor.getString(userCursor.getColumnIndex("nickname")));
                    userInfo.setAvatar(userCursor.getString(userCursor.getColumnIndex("avatar")));
                    userInfo.setSigntext(userCursor.getString(userCursor.getColumnIndex("signtext")));
                    userInfo.setRemark(userCursor.getString(userCursor.getColumnIndex("remarkName")));
                    userInfo.setAge(userCursor.getString(userCursor.getColumnIndex("age")));
                    userInfo.setGender(userCursor.getString(userCursor.getColumnIndex("gender")));
                    userInfo.setSignsound(userCursor.getString(userCursor.getColumnIndex("signsound")));
                    userInfo.setSignsoundtime(userCursor.getString(userCursor.getColumnIndex("signsoundtime")));
                    // Unlike getUserDetail, this also reads nobility level, username, job,
                    // location, the verify flags and vip, and it applies parseRemarkIcon.
                    userInfo.setNobility_level(userCursor.getString(userCursor.getColumnIndex("nobility_level")));
                    userInfo.setFirstLetter(userCursor.getString(userCursor.getColumnIndex("firstLetter")));
                    userInfo.setUsername(userCursor.getString(userCursor.getColumnIndex("username")));
                    userInfo.setJob(userCursor.getString(userCursor.getColumnIndex("job")));
                    userInfo.setLocation(userCursor.getString(userCursor.getColumnIndex("location")));
                    userInfo.setAvatar_verify(userCursor.getString(userCursor.getColumnIndex("avatar_verify")));
                    userInfo.setReal_verify(userCursor.getString(userCursor.getColumnIndex("real_verify")));
                    userInfo.setVip(userCursor.getString(userCursor.getColumnIndex("vip")));
                    CommonUtils.parseRemarkIcon(userCursor, userInfo);
                    userInfoList.add(userInfo);
                }
            }
            // Returns an empty list when there are no rows, and null if any exception occurs.
            return userInfoList;
        } catch (Exception e) {
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return null;
    }
}
