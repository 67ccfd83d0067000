/*
 * Local cache of nearby-user rows, backed by the greenDAO NearByUserEntityDao from the shared
 * DaoSession. Rows carry a tag, so a batch can be written with insertAll and dropped together with
 * deleteAllByTag.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;
import com.rensavio.android.data.db.greendao.NearByUserEntityDao;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;

import android.database.Cursor;

import java.util.List;

/**
 * 附近人的本地数据缓存
 *
 */
public class NearbyUserDao extends BaseCache<NearByUserEntity> {

    public NearByUserEntityDao dao;

    public NearbyUserDao(String tag) {
        super(tag);
        dao = DaoManager.getDaoSession().getNearByUserEntityDao();
    }

    public void insertAll(List<NearByUserEntity> entities) {
        // Lists that ListUtils.isNotEmpty rejects are skipped; the rest are inserted in one
        // transaction.
        if(ListUtils.isNotEmpty(entities)) {
            dao.insertInTx(entities);
        }
    }

    public synchronized boolean deleteAllByTag(String tag) {
        AppLog.debugTag("NearbyUserInfoDBDao", "删除 deleteAllByTag" + tag);
        QueryBuilder<NearByUserEntity> chatBuilder = dao.queryBuilder();
        chatBuilder.where(NearByUserEntityDao.Properties.Tag.eq(tag));
        // One bulk delete; entities already loaded stay in the session's identity scope, and the
        // method returns true whatever was removed.
        chatBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /** A raw query on the cache's database (the nearby-user table), for the cache's joins. */
    public Cursor rawQuery(String sql, String[] args) {
        // The caller must close the returned Cursor.
        return dao.getDatabase().rawQuery(sql, args);
    }

    @Override
    public long insert(NearByUserEntity t) {
        return dao.insert(t);
    }

}
