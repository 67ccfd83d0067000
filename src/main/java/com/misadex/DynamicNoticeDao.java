package com.misadex;

import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The blog notices kept in the user's database (tab_dynamic_notice), newest first.
 */
public class DynamicNoticeDao {
    public static final DynamicNoticeDao instance = new DynamicNoticeDao();

    public static DynamicNoticeDao getInstance() {
        return instance;
    }

    public DynamicNoticeEntityDao dao() {
        // Looked up on every call, so it follows whichever session DaoManager holds at that
        // moment.
        return DaoManager.getDaoSession().getDynamicNoticeEntityDao();
    }

    /** The newest stored notice, or null when there is none. */
    public DynamicNoticeEntity getLatestNotice() {
        List<DynamicNoticeEntity> list = dao().queryBuilder()
                .orderDesc(DynamicNoticeEntityDao.Properties.Time).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * One page of stored notices, newest first: those older than dateLast when it is set (the
     * oldest time of the page before), else the page-th page (from 1) of pageSize.
     */
    public List<DynamicNoticeEntity> queryNotices(int page, int pageSize, long dateLast) {
        QueryBuilder<DynamicNoticeEntity> qb = dao().queryBuilder();
        if (dateLast > 0) {
            // dateLast wins over page. The comparison is strict, so notices with exactly
            // dateLast's time are not returned again.
            qb.where(DynamicNoticeEntityDao.Properties.Time.lt(dateLast));
        } else if (page > 1) {
            // Page 1 or lower means no offset. Example: page 3 of 20 skips 40 rows and returns
            // rows 41 to 60.
            qb.offset((page - 1) * pageSize);
        }
        return qb.orderDesc(DynamicNoticeEntityDao.Properties.Time).limit(pageSize).list();
    }

    /** Once more than maxCount notices are stored, keeps only the newest keepCount. */
    public void trimNotices(int maxCount, int keepCount) {
        DynamicNoticeEntityDao dao = dao();
        // Nothing is deleted while the count is at or below maxCount. Example: 501 stored, max 500
        // and keep 300 delete the 201 oldest.
        if (dao.count() <= maxCount) {
            return;
        }
        List<DynamicNoticeEntity> old = dao.queryBuilder()
                .orderDesc(DynamicNoticeEntityDao.Properties.Time).offset(keepCount).limit(Integer.MAX_VALUE).list();
        // All deletes run in one transaction, so a failure leaves every row in place.
        dao.deleteInTx(old);
    }
}
