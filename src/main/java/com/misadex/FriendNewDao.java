/*
 * Per-owner cache of FriendNewEntity rows stored through greenDAO, looked up by the Userid column.
 * A lookup returns the first row matching a user id. Writes either insert-or-replace or update the
 * row. updateFirstLetter copies only the first letter onto the stored row found for the entity's
 * user id.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import android.text.TextUtils;

import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;

import java.util.List;

public class FriendNewDao extends BaseCache<FriendNewEntity> {

    public FriendNewEntityDao dao;

    public FriendNewDao(String owner) {
        super(owner);
        dao = DaoManager.getInstance().getFriendNewEntityDao();
    }

    public synchronized boolean deleteByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        QueryBuilder<FriendNewEntity> query = dao.queryBuilder();
        query.where(FriendNewEntityDao.Properties.Userid.eq(userId));
        // Runs a bulk SQL delete; entities already loaded stay attached to greenDAO's identity
        // scope instead of being detached.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    public synchronized int clearAll() {
        dao.deleteAll();
        // Returns 1 however many rows were removed.
        return 1;
    }

    public FriendNewEntity findByUserId(String userId) {
        if (StringUtils2.isBlank(userId)) {
            return null;
        }
        QueryBuilder<FriendNewEntity> query = dao.queryBuilder();
        query.where(FriendNewEntityDao.Properties.Userid.eq(userId));
        List<FriendNewEntity> friendNews = query.build().list();
        // If several rows share the user id, only the first in query order is returned.
        if (friendNews != null && friendNews.size() > 0) {
            return friendNews.get(0);
        }
        return null;
    }

    @Override
    public long insert(FriendNewEntity friendNewEnt) {
        return dao.insertOrReplace(friendNewEnt);
    }

    public synchronized boolean exists(String userId) {
        FriendNewEntity friendNewEntity = findByUserId(userId);

        return friendNewEntity != null;
    }

    @Override
    public boolean update(FriendNewEntity entity) {
        dao.update(entity);
        return true;
    }

    public synchronized boolean updateFirstLetter(FriendNewEntity entity) {
        if (entity == null)
            return false;

        FriendNewEntity friendNewEntity = findByUserId(entity.getUserid());
        // Nothing is written when no stored row exists or the incoming first letter is empty.
        // Otherwise only that field changes, and it changes on the stored row, not on the passed
        // entity.
        if (friendNewEntity != null && !TextUtils.isEmpty(entity.getFirstLetter())) {
            friendNewEntity.setFirstLetter(entity.getFirstLetter());
            return update(friendNewEntity);
        }
        return false;
    }
}
