/*
 * Stores and looks up gift download records through greenDAO, scoped to a user id passed to
 * BaseDao. Access goes through the generated GiftDownloadEntityDao taken from the shared
 * DaoManager session. Most public methods are synchronized on this instance, and findByGiftId is
 * reached directly as well as through getByGiftId and updateState. Lookups by gift id also remove
 * a duplicate row when they meet one.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class GiftDownloadDao extends BaseDao<GiftDownloadEntity> {
    public GiftDownloadEntityDao dao;

    public GiftDownloadDao(String userId) {
        super(userId);
        dao = DaoManager.getDaoSession().getGiftDownloadEntityDao();
    }

    public synchronized boolean insertGift(GiftDownloadEntity partEntity) {
        boolean result = false;
        try {
            // Success means insert returned a positive row id; any exception yields false instead
            // of propagating.
            long resultId = saveEntity(partEntity);
            if (resultId > 0) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public synchronized boolean deleteByGiftId(String giftId) {
        if (StringUtils2.isBlank(giftId))
            return false;
        QueryBuilder<GiftDownloadEntity> qb = this.dao.queryBuilder();
        qb.where(GiftDownloadEntityDao.Properties.Gift_id.eq(giftId));
        // Returns true for any non-blank id, even when no row matched; entities already loaded
        // stay in the session cache.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }


    public GiftDownloadEntity findByGiftId(String giftId) {
        if (StringUtils2.isBlank(giftId))
            return null;

        GiftDownloadEntity item = null;
        try {
            QueryBuilder<GiftDownloadEntity> qb = this.dao.queryBuilder();
            qb.where(GiftDownloadEntityDao.Properties.Gift_id.eq(giftId));
            // unique() throws a DaoException when more than one row matches, which drives the
            // recovery below; no match gives null.
            item = qb.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                QueryBuilder<GiftDownloadEntity> qb = this.dao.queryBuilder();
                qb.where(GiftDownloadEntityDao.Properties.Gift_id.eq(giftId));
                // With rows sorted by _id ascending, the oldest is deleted and the newest
                // returned: ids 4, 7, 9 delete 4 and return 9, leaving 7 for a later lookup.
                qb.orderAsc(GiftDownloadEntityDao.Properties._id);
                final List<GiftDownloadEntity> list = qb.build().list();
                if (ListUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.logWithTag("DBDAO", "GreenDao 查询异常数据: GiftDownLoadsDBDao findOneByGiftId" + list.size() + "条->{" + giftId + "},error:" + e.getLocalizedMessage());
                    this.dao.deleteByKey(list.get(0).get_id());
                    item = list.get(list.size() - 1);
                }
            }
        }
        return item;
    }

    /**
     * Synchronized wrapper; findByGiftId itself is not synchronized, so direct callers run without
     * this lock.
     */
    public synchronized GiftDownloadEntity getByGiftId(String giftId) {
        return findByGiftId(giftId);
    }

    public synchronized List<GiftDownloadEntity> findAll() {
        return this.dao.loadAll();
    }


    @Override
    public long saveEntity(GiftDownloadEntity entity) {
        // Plain insert with no gift id check, so repeated saves can create the duplicates that
        // findByGiftId cleans up.
        return this.dao.insert(entity);
    }


    public synchronized boolean updateState(String gift_id, String gift_value, int state) {
        GiftDownloadEntity entity = findByGiftId(gift_id);
        if (entity == null)
            return false;

        // gift_value is written into the time_stamp field; when no record exists, the method
        // returns false without writing.
        entity.setTime_stamp(gift_value);
        entity.setState(state);
        update(entity);
        return true;
    }
}
