package com.misadex;

import com.rensavio.android.data.db.greendao.UserLocalEntityDao;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;

import java.util.List;

/**
 * Per-user local flags (UserLocalEntity, e.g. whether the message popup was shown for a user).
 */
public class UserLocalDbDao {

    private static final UserLocalDbDao INSTANCE = new UserLocalDbDao();

    public static UserLocalDbDao getInstance() {
        return INSTANCE;
    }

    public UserLocalEntityDao dao() {
        // Looked up on every call, so it uses whatever session DaoManager holds at that moment.
        return DaoManager.getDaoSession().getUserLocalEntityDao();
    }

    /**
     * The row of userId, or null when there is none.
     */
    public synchronized UserLocalEntity findOneByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        // limit(1) without ordering: with duplicate rows the database picks which one comes back.
        List<UserLocalEntity> list = dao().queryBuilder()
                .where(UserLocalEntityDao.Properties.Userid.eq(userId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts the row, or replaces the one with the same id.
     */
    public synchronized boolean save(UserLocalEntity entity) {
        if (entity == null) {
            return false;
        }
        // greenDAO answers the row id; true when it is positive.
        return dao().insertOrReplace(entity) > 0;
    }
}
