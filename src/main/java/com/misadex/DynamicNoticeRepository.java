package com.misadex;

import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;

import java.util.List;

public class DynamicNoticeRepository extends BaseDao<DynamicNoticeEntity> {

    /**
     * volatile, so the double-checked locking in getInstance never publishes a partly constructed
     * repository.
     */
    public volatile static DynamicNoticeRepository instance;

    public DynamicNoticeEntityDao dao;

    public DynamicNoticeRepository(String dbName) {
        super(dbName);
        dao = DaoManager.getDaoSession().getDynamicNoticeEntityDao();
    }

    public static DynamicNoticeRepository getInstance() {
        if (instance == null) {
            synchronized (DynamicNoticeRepository.class) {
                if (instance == null) {
                    // The users database name is read only when the instance is created. After
                    // resetInstance, the next call builds a new repository with the name current
                    // at that moment.
                    String dbName = AppConfig.getInstance().getUsersDbName();
                    instance = new DynamicNoticeRepository(dbName);
                }
            }
        }
        return instance;
    }

    /**
     * Not synchronized. The next getInstance call creates a fresh instance.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * 获取最新一条数据
     */
    public DynamicNoticeEntity queryLatest() {
        uq3<DynamicNoticeEntity> queryBuilder = dao.N();
        queryBuilder.n(1);
        queryBuilder.t(DynamicNoticeEntityDao.Properties._id);
        List<DynamicNoticeEntity> list = queryBuilder.o();
        // When the query returns nothing, null is returned, so callers must check.
        if (ListUtils.isNotEmpty(list))
            return list.get(0);
        return null;
    }

    /**
     * 根据时间获取数据
     */
    public List<DynamicNoticeEntity> queryByTime(int page, int limit, long time) {
        uq3<DynamicNoticeEntity> queryBuilder = dao.N();
        queryBuilder.v(DynamicNoticeEntityDao.Properties.Time.h(time));
        queryBuilder.p(page);
        queryBuilder.n(limit);
        queryBuilder.t(DynamicNoticeEntityDao.Properties.Time);
        return queryBuilder.d().e();
    }

    /**
     * 删除超出范围的数据
     */
    public void deleteOld(int page, int limit) {
        uq3<DynamicNoticeEntity> queryBuilder = dao.N();
        queryBuilder.n(limit);
        queryBuilder.p(page);
        queryBuilder.t(DynamicNoticeEntityDao.Properties._id);
        List<DynamicNoticeEntity> list = queryBuilder.o();
        // Nothing is deleted when the query returns no rows.
        if (ListUtils.isNotEmpty(list)) {
            dao.k(list);
        }
    }
}
