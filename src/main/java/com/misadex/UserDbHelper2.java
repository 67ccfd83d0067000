package com.misadex;

import com.rensavio.android.data.db.greendao.UserEntityDao;
import com.rensavio.android.data.db.table.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached user records of one account (UserCache's helper, opened per "<uid>_users.db"):
 * one UserEntity row per user id in the greenDAO table tab_user_detial. Each update loads the
 * user's row, sets the named columns and writes it back; an unknown user is not created.
 */
public class UserDbHelper2 extends BaseDao<UserEntity> {

    public final UserEntityDao entityDao;

    public UserDbHelper2(String dbName) {
        super(dbName);
        entityDao = DaoManager.getDaoSession().getUserEntityDao();
    }

    /** The user's row, the newest when several share the id; null for a blank id or none. */
    public synchronized UserEntity findByUserId(String userId) {
        if (StringUtils2.isBlank(userId)) {
            return null;
        }
        // Sorted by _id descending, so when duplicates share a user id the first row is the one
        // inserted last.
        List<UserEntity> rows = entityDao.queryBuilder()
                .where(UserEntityDao.Properties.Userid.eq(userId))
                .orderDesc(UserEntityDao.Properties._id)
                .list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public UserEntity findUser(String userId) {
        return findByUserId(userId);
    }

    public boolean hasUser(String userId) {
        return findByUserId(userId) != null;
    }

    /** Writes the entity (a new row, or over the row of its _id). */
    public synchronized boolean updateEntity(UserEntity entity) {
        if (entity == null) {
            return false;
        }
        // insertOrReplace matches on _id, not user id: an entity without an _id becomes a new row,
        // so edits must start from a row loaded by findByUserId.
        entityDao.insertOrReplace(entity);
        return true;
    }

    public boolean updateUser(UserEntity entity) {
        return updateEntity(entity);
    }

    public synchronized boolean insertNew(UserEntity entity) {
        // Unlike updateEntity this never replaces; true only when greenDAO answers a positive row
        // id.
        return entity != null && entityDao.insert(entity) > 0;
    }

    /** Deletes the user's rows; false when there were none. */
    public synchronized boolean deleteUser(String userId) {
        if (StringUtils2.isBlank(userId)) {
            return false;
        }
        // Unlike findByUserId this takes every row with the id, so duplicates all go in one
        // transaction.
        List<UserEntity> rows = entityDao.queryBuilder()
                .where(UserEntityDao.Properties.Userid.eq(userId)).list();
        if (rows.isEmpty()) {
            return false;
        }
        entityDao.deleteInTx(rows);
        return true;
    }

    public synchronized void deleteUsers(ArrayList<String> userIds) {
        if (userIds == null) {
            return;
        }
        // Each id is deleted on its own; a blank or unknown id is passed over and the rest are
        // still deleted.
        for (String userId : userIds) {
            deleteUser(userId);
        }
    }

    /** When the account last accosted the user (ms), 0 when never. */
    public long getUserCount(String userId) {
        UserEntity entity = findByUserId(userId);
        // The stamp is kept as a string (see setFlag), so it is turned back into a long here.
        return entity == null ? 0L : StringUtils.toLong(entity.getAccost_timestamp());
    }

    /** The user's invisible list and its badge status (the privacy settings). */
    public synchronized boolean updateField(String userId, String invisibleList, String badgeStatus) {
        // Load, set and write happen under this helper's lock, so two updates through the same
        // instance cannot drop each other's columns.
        UserEntity entity = findByUserId(userId);
        if (entity == null) {
            return false;
        }
        entity.setInvisible_list(invisibleList);
        entity.setBadge_invisible_status(badgeStatus);
        return updateEntity(entity);
    }

    /** The name the account gave the user. */
    public synchronized boolean updateAttr(String userId, String remarkName) {
        UserEntity entity = findByUserId(userId);
        if (entity == null) {
            return false;
        }
        entity.setRemarkName(remarkName);
        return updateEntity(entity);
    }

    public void updateAttrSafe(String userId, String remarkName) {
        updateAttr(userId, remarkName);
    }

    /**
     * The follow state of the user since the given time: the user's friend row (tab_user_friend
     * follow/fromdate), which the user lookups (UserDao.getUserInfo) and the follow/fan lists read.
     */
    public synchronized boolean updateExtra(String userId, String isFollowed, String dateline) {
        // Follow state goes to the friend table through a UserDatabase on the same db name, not to
        // this row, so the user need not be cached here.
        return new UserDatabase(getDbName()).saveFollow(userId, isFollowed, dateline);
    }

    public synchronized boolean updateLiveCar(String userId, String liveCarJson) {
        UserEntity entity = findByUserId(userId);
        if (entity == null) {
            return false;
        }
        entity.setUser_livecar(liveCarJson);
        return updateEntity(entity);
    }

    /** The user's friendliness value. */
    public synchronized boolean updateKeyValue(String userId, String friendly) {
        UserEntity entity = findByUserId(userId);
        if (entity == null) {
            return false;
        }
        entity.setFriendly(friendly);
        return updateEntity(entity);
    }

    /** The remark the nearby list shows for the user. */
    public synchronized boolean updateIfValid(String userId, String remark) {
        UserEntity entity = findByUserId(userId);
        if (entity == null) {
            return false;
        }
        entity.setRemark_nearby(remark);
        return updateEntity(entity);
    }

    /** Stamps an accost now; the list shows the hollow heart unless it was sent automatically. */
    public synchronized void setFlag(String userId, boolean isAutoTransmit) {
        UserEntity entity = findByUserId(userId);
        if (entity == null) {
            return;
        }
        // Epoch milliseconds as a decimal string, which getUserCount reads back.
        entity.setAccost_timestamp(String.valueOf(System.currentTimeMillis()));
        if (!isAutoTransmit) {
            // An automatic send leaves the flag as it was; nothing here ever clears it.
            entity.setMsglist_hollow_show("1");
        }
        updateEntity(entity);
    }

    public synchronized void updateFields(String userId, String isFollowed, String userDesc, String isRedNameList) {
        UserEntity entity = findByUserId(userId);
        if (entity == null) {
            return;
        }
        entity.setIsfollowed(isFollowed);
        entity.setUser_desc(userDesc);
        entity.setIs_red_name_list(isRedNameList);
        updateEntity(entity);
    }
}
