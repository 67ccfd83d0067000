/*
 * Wraps the greenDAO DAO for notice entities behind a lazily built singleton. It reads the newest
 * row by _id, pages rows older than a given time, and deletes rows that fall outside a kept
 * window. The singleton is built with the users database name from AppConfig. resetInstance clears
 * it, so the next getInstance builds a new one.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;

import java.util.List;

public class DynamicNoticeRepository extends BaseDao<DynamicNoticeEntity> {

    /**
     * volatile pairs with the locked double check in getInstance, so other threads only see a
     * fully built instance.
     */
    public volatile static DynamicNoticeRepository instance;

    public DynamicNoticeEntityDao dao;

    public DynamicNoticeRepository(String dbName) {
        super(dbName);
        // The DAO comes from DaoManager's session; dbName is only passed to super here.
        dao = DaoManager.getDaoSession().getDynamicNoticeEntityDao();
    }

    public static DynamicNoticeRepository getInstance() {
        if (instance == null) {
            synchronized (DynamicNoticeRepository.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    String dbName = AppConfig.getInstance().getUsersDbName();
                    instance = new DynamicNoticeRepository(dbName);
                }
            }
        }
        return instance;
    }

    public static void resetInstance() {
        // Only the next getInstance call is affected; callers still holding the old reference keep
        // using it.
        instance = null;
    }

    /**
     * 获取最新一条数据
     */
    public DynamicNoticeEntity queryLatest() {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.limit(1);
        // The highest _id counts as latest; an empty table gives an empty list and so null.
        queryBuilder.orderDesc(DynamicNoticeEntityDao.Properties._id);
        List<DynamicNoticeEntity> list = queryBuilder.list();
        if (ListUtils.isNotEmpty(list))
            return list.get(0);
        return null;
    }

    /**
     * 根据时间获取数据
     */
    public List<DynamicNoticeEntity> queryByTime(int page, int limit, long time) {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dao.queryBuilder();
        // A strict less-than, so a row whose time equals the argument is excluded.
        queryBuilder.where(DynamicNoticeEntityDao.Properties.Time.lt(time));
        // page is used directly as a row offset; for example page 2 with limit 10 skips 2 rows,
        // not 20.
        queryBuilder.offset(page);
        queryBuilder.limit(limit);
        queryBuilder.orderDesc(DynamicNoticeEntityDao.Properties.Time);
        return queryBuilder.build().list();
    }

    /**
     * 删除超出范围的数据
     */
    public void deleteOld(int page, int limit) {
        QueryBuilder<DynamicNoticeEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.limit(limit);
        queryBuilder.offset(page);
        // Rows are ranked newest first by _id, the first `page` rows are skipped, and up to
        // `limit` after them are removed; for example page 100 with limit 50 deletes ranks 101 to
        // 150.
        queryBuilder.orderDesc(DynamicNoticeEntityDao.Properties._id);
        List<DynamicNoticeEntity> list = queryBuilder.list();
        if (ListUtils.isNotEmpty(list)) {
            // The whole batch is deleted in one transaction.
            dao.deleteInTx(list);
        }
    }
}
