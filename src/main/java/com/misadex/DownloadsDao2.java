/*
 * Stores and finds download records keyed by file URL through greenDAO. findOneByFileUrl runs a
 * unique-row query. When that query fails with DaoException, it deletes the matching row with the
 * lowest id and returns the row with the highest id. saveOrUpdate uses that lookup to reuse an
 * existing row, copies path, URL and download id onto it, and writes it with insertOrReplace.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.table.entity.DownloadEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DownloadsDao2 extends BaseDao<DownloadEntity> {

    public DownloadEntityDao dao;

    public DownloadsDao2(String name) {
        super(name);
        // The DAO is taken from the shared session once, at construction.
        dao = DaoManager.getDaoSession().getDownloadEntityDao();
    }

    public DownloadEntity findOneByFileUrl(String fileUrl) {
        // A blank URL never matches, so saveOrUpdate then builds a new record.
        if (StringUtils2.isBlank(fileUrl)) {
            return null;
        }
        DownloadEntity dbEntity = null;
        try {
            QueryBuilder<DownloadEntity> builder = dao.queryBuilder();
            builder.where(DownloadEntityDao.Properties.FileUrl.eq(fileUrl));
            dbEntity = builder.build().unique();
        } catch (Exception e) {
            // greenDAO's unique() throws DaoException when more than one row matches, which is
            // taken here as duplicate rows for the URL.
            if (e instanceof DaoException) {
                QueryBuilder<DownloadEntity> builder = dao.queryBuilder();
                builder.where(DownloadEntityDao.Properties.FileUrl.eq(fileUrl));
                builder.orderAsc(DownloadEntityDao.Properties._id);
                List<DownloadEntity> list = builder.build().list();
                // Ordering ascending by id makes index 0 the oldest row. With ids 4, 7 and 9, row
                // 4 is deleted and row 9 is returned, while row 7 stays. With one row or none,
                // null is returned.
                if (ListUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.logWithTag("DBDAO",
                            "GreenDao 查询异常数据: DownloadsDBDao findOneByFileUrl" + list.size() + "条->{" + fileUrl + "},error:" + e.getLocalizedMessage());
                    dao.deleteByKey(list.get(0).get_id());
                    dbEntity = list.get(list.size() - 1);
                }
            }
        }

        return dbEntity;
    }

    public DownloadEntity findDownload(String fileUrl) {
        return findOneByFileUrl(fileUrl);
    }

    /**
     * 创建或更新
     *
     * @param downloadEntity Download Entity to be updated
     */
    public void saveOrUpdate(DownloadEntity downloadEntity) {
        if ((null == downloadEntity)) {
            return;
        }
        // 先根据fileUrl查询数据库中是否存在
        DownloadEntity dbEntity = findOneByFileUrl(downloadEntity.getFileUrl());
        if (dbEntity == null) {
            AppLog.debugTag("DownloadsDBDao", "新建一条下载记录");
            // A new entity has no id, so insertOrReplace inserts it; a found one keeps its id and
            // is replaced.
            dbEntity = new DownloadEntity();
        } else {
            AppLog.debugTag("DownloadsDBDao", "更新一条下载记录");
        }
        dbEntity.setFilePath(downloadEntity.getFilePath());
        dbEntity.setFileUrl(downloadEntity.getFileUrl());
        dbEntity.setDownloadId(downloadEntity.getDownloadId());
        try {
            // Write failures are reported and swallowed, so callers cannot tell that the save
            // failed.
            dao.insertOrReplace(dbEntity);
        } catch (Exception e) {
            BuglyHelper.reportException("DownloadsDBDao, updateDownload " + e.getMessage());
        }
    }
}
