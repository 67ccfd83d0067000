package com.misadex;

import com.rensavio.android.data.db.table.entity.DownloadEntity;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The downloads table (one row per file URL) for the chat's download records, over the
 * session's greenDAO DownloadEntityDao.
 */
public class DownloadEntityDao {
    public final com.rensavio.android.data.db.greendao.DownloadEntityDao dao;

    public DownloadEntityDao(DaoSession session) {
        // The greenDAO dao is taken once from this session and used for the object's lifetime.
        this.dao = session.getDownloadEntityDao();
    }

    public QueryBuilder<DownloadEntity> queryBuilder() {
        return dao.queryBuilder();
    }

    /** The record of this URL, or null; with several rows for one URL the newest is returned. */
    public DownloadEntity findDownload(String fileUrl) {
        // A blank URL matches nothing and returns null without a query.
        if (StringUtils2.isBlank(fileUrl)) return null;
        QueryBuilder<DownloadEntity> qb = dao.queryBuilder();
        qb.where(com.rensavio.android.data.db.greendao.DownloadEntityDao.Properties.FileUrl.eq(fileUrl));
        // Highest row id first, so with duplicate rows for one URL the last inserted wins.
        qb.orderDesc(com.rensavio.android.data.db.greendao.DownloadEntityDao.Properties._id);
        qb.limit(1);
        java.util.List<DownloadEntity> list = qb.list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Replaces the URL's record when it has one (same row id), else adds it. */
    public void saveOrUpdate(DownloadEntity entity) {
        if (entity == null) return;
        // An entity that already has an id is replaced by that id, whatever its URL.
        if (entity.get_id() == null) {
            DownloadEntity existing = findDownload(entity.getFileUrl());
            if (existing != null) {
                // Reusing the stored row id makes insertOrReplace overwrite that row instead of
                // adding a second one for the URL.
                entity.set_id(existing.get_id());
            }
        }
        dao.insertOrReplace(entity);
    }

    /**
     * Plain insert-or-replace by id, with no URL lookup; an entity without an id can add a
     * duplicate row for its URL.
     */
    public void insertOrReplace(DownloadEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void deleteByKey(Long key) {
        dao.deleteByKey(key);
    }
}
