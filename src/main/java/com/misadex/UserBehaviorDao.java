package com.misadex;

import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;

import java.util.List;

/**
 * The input state kept per chat partner (draft, input way, the message being replied to): one
 * row per toUserId in the greenDAO table of UserBehaviorEntity.
 */
public class UserBehaviorDao extends BaseCache<UserBehaviorEntity> {

    public final UserBehaviorEntityDao dao;

    public UserBehaviorDao(String dbName) {
        super(dbName);
        dao = DaoManager.getDaoSession().getUserBehaviorEntityDao();
    }

    /**
     * Blank ids match nothing. If duplicate rows exist, limit(1) returns one of them.
     */
    public synchronized UserBehaviorEntity findOne(String toUserId) {
        if (StringUtils2.isBlank(toUserId)) {
            return null;
        }
        List<UserBehaviorEntity> rows = dao.queryBuilder()
                .where(UserBehaviorEntityDao.Properties.ToUserId.eq(toUserId)).limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized List<UserBehaviorEntity> findAll() {
        return dao.loadAll();
    }

    /** Writes the state over the partner's row (a new row for a new partner). */
    @Override
    public synchronized long save(UserBehaviorEntity entity) {
        if (entity == null) {
            return 0;
        }
        UserBehaviorEntity old = findOne(entity.toUserId);
        if (old != null) {
            // Reusing the old row's key makes insertOrReplace overwrite that row instead of adding
            // a second row for the partner.
            entity._id = old._id;
        }
        return dao.insertOrReplace(entity);
    }

    public synchronized void delete(String toUserId) {
        if (StringUtils2.isBlank(toUserId)) {
            return;
        }
        dao.queryBuilder().where(UserBehaviorEntityDao.Properties.ToUserId.eq(toUserId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The query delete leaves cached entities in the session; detachAll drops them so that
        // later loads read the table.
        dao.detachAll();
    }

    public synchronized void clear() {
        dao.deleteAll();
    }
}
