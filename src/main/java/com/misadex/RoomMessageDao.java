/*
 * Keeps one shared instance that reads and writes the room-message table through DaoManager's
 * greenDAO session. Rows are ordered by _id, and deletion works by position in that ordered list,
 * not by key.
 */
package com.misadex;

import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;

import java.util.List;

/**
 * Chat-room messages kept on the device (tab_room_message), oldest first.
 */
public class RoomMessageDao {

    /**
     * volatile lets the double-checked locking below hand other threads a fully built instance.
     */
    private static volatile RoomMessageDao instance;

    public static RoomMessageDao getInstance() {
        if (instance == null) {
            synchronized (RoomMessageDao.class) {
                if (instance == null) {
                    instance = new RoomMessageDao();
                }
            }
        }
        return instance;
    }

    public RoomMessageEntityDao dao() {
        return DaoManager.getDaoSession().getRoomMessageEntityDao();
    }

    public List<RoomMessageEntity> getAllMessages() {
        return dao().queryBuilder().orderAsc(RoomMessageEntityDao.Properties._id).list();
    }

    /**
     * Deletes the rows from index start (inclusive) to end (exclusive) of getAllMessages.
     */
    public synchronized void deleteMessages(int start, int end) {
        List<RoomMessageEntity> all = getAllMessages();
        // end is clamped to the row count, and a negative start or empty range deletes nothing;
        // for example, with 7 rows, start 5 and end 10 remove indexes 5 and 6.
        int to = Math.min(end, all.size());
        if (start < 0 || start >= to) {
            return;
        }
        dao().deleteInTx(all.subList(start, to));
    }

    public RoomMessageEntity findByMsgId(String msgId) {
        if (msgId == null) {
            return null;
        }
        List<RoomMessageEntity> list = dao().queryBuilder()
                .where(RoomMessageEntityDao.Properties.MsgId.eq(msgId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public long insert(RoomMessageEntity entity) {
        // insertOrReplace overwrites a row with the same key; a null entity returns -1 without
        // touching the database.
        return entity == null ? -1 : dao().insertOrReplace(entity);
    }
}
