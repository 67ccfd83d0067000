/*
 * Keeps one shared GuardDataManager bound to the logged-in user's database and converts guard
 * records between the stored UserGuardEntity form and the UserGuardInfo model. getInstance must
 * run before the synchronized query methods, because it assigns the static usersDb repository they
 * all call. Entities come out of usersDb and pass through toInfo or toInfoList to callers. Saving
 * takes the reverse path through toEntity.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GuardDataManager extends SqliteDao {
    public static GuardDataManager instance = null;
    public static UserGuardRepository usersDb;

    /**
     * Serializes creation and replacement of instance and usersDb inside getInstance.
     */
    public static Lock instanceLock = new ReentrantLock();

    public GuardDataManager(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static GuardDataManager getInstance(final String LoginUserid) {
        instanceLock.lock();
        try {
            // The cached instance is rebuilt when none exists, or when UserIdentity returns a
            // different database object for this user id, compared by reference.
            if (instance == null){
                instance = new GuardDataManager(UserIdentity.getInstance().getDatabase(LoginUserid), ApplicationBase.instance);
            } else if (instance.database != UserIdentity.getInstance().getDatabase(LoginUserid)) {
                instance = new GuardDataManager(UserIdentity.getInstance().getDatabase(LoginUserid), ApplicationBase.instance);
            }

            // This runs on every call, even when instance is reused, so for login id 42 usersDb
            // always points at a repository named "42_users.db".
            usersDb = new UserGuardRepository(LoginUserid + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        instanceLock.unlock();

        return instance;
    }

    public UserGuardInfo toInfo(UserGuardEntity entity) {

        UserGuardInfo model = new UserGuardInfo();
        model.setAvatar(entity.getAvatar());
        model.setUserid(entity.getUserid());
        model.setUsername(entity.getUsername());
        model.setNickname(entity.getNickname());
        model.setFriendly(entity.getFriendly());
        model.setK_word(entity.getK_word());
        model.setIs_angel(entity.getIs_angel());
        // The four watch fields are copied only when non-blank, so a blank source leaves the new
        // model's own value untouched instead of writing an empty string.
        if (!StringUtils.isBlank(entity.getWatch_type())) {
            model.setWatch_type(entity.getWatch_type());
        }

        if (!StringUtils.isBlank(entity.getWatch_honor_level())) {
            model.setWatch_honor_level(entity.getWatch_honor_level());
        }

        if (!StringUtils.isBlank(entity.getWatch_honor())) {
            model.setWatch_honor(entity.getWatch_honor());
        }

        if (!StringUtils.isBlank(entity.getWatch_name())) {
            model.setWatch_name(entity.getWatch_name());
        }
        // Anonymity is copied only when StringUtils.isEmptyValue reports it as not empty.
        if (!StringUtils.isEmptyValue(entity.getAnonymity())) {
            model.setAnonymity(entity.getAnonymity());
        }

        return model;

    }

    /**
     * Mirrors toInfo with the same blank and empty checks, so both directions drop the same
     * optional values.
     */
    public UserGuardEntity toEntity(UserGuardInfo model) {
        UserGuardEntity entity = new UserGuardEntity();
        entity.setAvatar(model.getAvatar());
        entity.setUserid(model.getUserid());
        entity.setUsername(model.getUsername());
        entity.setNickname(model.getNickname());
        entity.setFriendly(model.getFriendly());
        entity.setK_word(model.getK_word());
        entity.setIs_angel(model.getIs_angel());
        if (!StringUtils.isBlank(model.getWatch_type())) {
            entity.setWatch_type(model.getWatch_type());
        }
        if (!StringUtils.isBlank(model.getWatch_honor_level())) {
            entity.setWatch_honor_level(model.getWatch_honor_level());
        }
        if (!StringUtils.isBlank(model.getWatch_honor())) {
            entity.setWatch_honor(model.getWatch_honor());
        }
        if (!StringUtils.isBlank(model.getWatch_name())) {
            entity.setWatch_name(model.getWatch_name());
        }
        if (!StringUtils.isEmptyValue(model.getAnonymity())) {
            entity.setAnonymity(model.getAnonymity());
        }

        return entity;
    }

    public ArrayList<UserGuardInfo> toInfoList(ArrayList<UserGuardEntity> array) {
        ArrayList<UserGuardInfo> data = new ArrayList<UserGuardInfo>();
        // A list that ListUtils reports as empty gives an empty result; the method never returns
        // null.
        if (ListUtils.isNotEmpty(array)) {
            for (UserGuardEntity ele : array) {
                data.add(toInfo(ele));
            }
        }

        return data;
    }

    public  synchronized boolean hasGuard(String user_id) {
        // Returns whatever usersDb.deleteByUserId reports for user_id.
        return usersDb.deleteByUserId(user_id);
    }

    public  synchronized boolean saveGuard(String loginUserid, UserGuardInfo guard) {
        // The model is converted with toEntity and stored under loginUserid in the repository the
        // latest getInstance assigned.
        return usersDb.saveUserGuard(loginUserid, toEntity(guard));
    }

    /**
     * These methods lock on this instance, but usersDb is static, so they use whichever repository
     * the most recent getInstance call set.
     */
    public  synchronized ArrayList<UserGuardInfo> loadGuards(String loginUserid) {
        ArrayList<UserGuardEntity> result = usersDb.queryByUserId(loginUserid);
        return toInfoList(result);
    }
}
