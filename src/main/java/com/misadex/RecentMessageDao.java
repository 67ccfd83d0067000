package com.misadex;

import android.database.Cursor;
import android.text.TextUtils;

import com.rensavio.android.data.db.greendao.RechentMessageEntityDao;
import com.rensavio.android.data.db.table.entity.RechentMessageEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The recent conversations of the logged-in user (tab_recent_message): one row per private chat
 * (by userid, no room id) or per group chat (by roomID).
 */
public class RecentMessageDao extends BaseDao<RechentMessageEntity> {

    public RecentMessageDao(String dbName) {
        super(dbName);
    }

    public RechentMessageEntityDao dao() {
        return DaoManager.getDaoSession().getRechentMessageEntityDao();
    }

    private QueryBuilder<RechentMessageEntity> byUser(String userId) {
        QueryBuilder<RechentMessageEntity> qb = dao().queryBuilder();
        // A private-chat row has this userid and no room id, where null and "" both count as none.
        // Group rows that carry the same userid are left out.
        qb.where(RechentMessageEntityDao.Properties.Userid.eq(userId),
                qb.or(RechentMessageEntityDao.Properties.RoomID.isNull(),
                        RechentMessageEntityDao.Properties.RoomID.eq("")));
        return qb;
    }

    private QueryBuilder<RechentMessageEntity> byRoom(String roomId) {
        return dao().queryBuilder().where(RechentMessageEntityDao.Properties.RoomID.eq(roomId));
    }

    private QueryBuilder<RechentMessageEntity> byKey(String key) {
        // Matches rows whose room id or user id equals the key, so the key reaches both private
        // and group conversations.
        return dao().queryBuilder().whereOr(RechentMessageEntityDao.Properties.RoomID.eq(key),
                RechentMessageEntityDao.Properties.Userid.eq(key));
    }

    public RechentMessageEntity findByUserId(String userId) {
        // An empty id returns null without querying.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // If several rows match, one of them is returned, in no set order.
        List<RechentMessageEntity> list = byUser(userId).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public RechentMessageEntity findByRoomId(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        List<RechentMessageEntity> list = byRoom(roomId).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts the conversation or replaces its row (same _id). */
    public boolean saveOrUpdate(RechentMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        // insertOrReplace returns the row id, and any id above 0 counts as saved.
        return dao().insertOrReplace(entity) > 0;
    }

    @Override
    public boolean update(RechentMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        // Returns true whenever the call does not throw. The changed row count is not checked.
        dao().update(entity);
        return true;
    }

    /** A query of the caller's own on the recent-message table; the caller closes the cursor. */
    public Cursor rawQuery(String sql, String[] args) {
        // The SQL runs on the same database as this DAO's session.
        return dao().getDatabase().rawQuery(sql, args);
    }

    private boolean updateAll(List<RechentMessageEntity> list) {
        // No matching rows writes nothing and returns false. So false means nothing was found, not
        // that a write failed.
        if (list.isEmpty()) {
            return false;
        }
        // All rows are written in one transaction.
        dao().updateInTx(list);
        return true;
    }

    public boolean updateNewNum(String userId, int newNum) {
        // Sets every private-chat row of that user, if there is more than one.
        List<RechentMessageEntity> list = byUser(userId).list();
        for (RechentMessageEntity e : list) {
            e.setNewNum(newNum);
        }
        return updateAll(list);
    }

    public boolean updateRoomNewNum(String roomId, int newNum) {
        List<RechentMessageEntity> list = byRoom(roomId).list();
        for (RechentMessageEntity e : list) {
            e.setNewNum(newNum);
        }
        return updateAll(list);
    }

    public boolean updateMessage(String userId, String message) {
        List<RechentMessageEntity> list = byUser(userId).list();
        for (RechentMessageEntity e : list) {
            e.setMessage(message);
        }
        return updateAll(list);
    }

    public boolean updateRoomState(String roomId, int state) {
        List<RechentMessageEntity> list = byRoom(roomId).list();
        for (RechentMessageEntity e : list) {
            e.setState(state);
        }
        return updateAll(list);
    }

    /** Pins (top > 0) or unpins a group conversation. */
    public boolean updateRoomTop(String roomId, int top) {
        // This touches only group rows of that room. Pinning a private chat goes through
        // updateRoomTopById.
        List<RechentMessageEntity> list = byRoom(roomId).list();
        for (RechentMessageEntity e : list) {
            e.setTop(top);
        }
        return updateAll(list);
    }

    /** Pins or unpins the conversation whose id (room id or user id) is given. */
    public boolean updateRoomTopById(String id, int top) {
        List<RechentMessageEntity> list = byKey(id).list();
        for (RechentMessageEntity e : list) {
            e.setTop(top);
        }
        return updateAll(list);
    }

    public boolean deleteAll() {
        // Clears the whole table, private and group rows alike.
        dao().deleteAll();
        return true;
    }

    public boolean deleteByUserId(String userId) {
        // The delete runs in SQL. Entities already loaded stay in greenDAO's identity scope.
        byUser(userId).buildDelete().executeDeleteWithoutDetachingEntities();
        // Always true, so a delete that matched nothing is not reported.
        return true;
    }

    public boolean deleteByRoomId(String roomId) {
        byRoom(roomId).buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /** Removes the conversation whose id (room id or user id) is given. */
    public boolean removeMessage(String key) {
        // Deletes both user rows and room rows that match the key.
        byKey(key).buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /** Removes the conversation with that user or room (its row). */
    public boolean deleteUserMessage(String id) {
        return removeMessage(id);
    }

    /** Empties the conversation with that user or room (its last message and unread count); the row stays. */
    public boolean deleteUserMessages(String id) {
        // The rows stay, so the conversation is still listed, with an empty message and 0 unread.
        List<RechentMessageEntity> list = byKey(id).list();
        for (RechentMessageEntity e : list) {
            e.setMessage("");
            e.setNewNum(0);
        }
        return updateAll(list);
    }

    public void deleteUserMessagesBatch(List<String> ids) {
        // A null list does nothing. Each id is written in its own transaction.
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            deleteUserMessages(id);
        }
    }

    /** Empties every conversation (last message and unread count); the rows stay. */
    public boolean clearAllMessages() {
        // Loads every row into memory and rewrites them all in one transaction.
        List<RechentMessageEntity> list = dao().loadAll();
        for (RechentMessageEntity e : list) {
            e.setMessage("");
            e.setNewNum(0);
        }
        return updateAll(list);
    }
}
