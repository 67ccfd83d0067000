/*
 * Reads and writes NewchatTopMessageEntity rows through the greenDAO session, looked up by the
 * FromUserid column. Writes and findByUserId are synchronized on this object, and the finders
 * return an empty list or null instead of throwing. findOneByUserId expects at most one row per
 * user and removes an extra row when the unique lookup fails.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 消息置顶会话存取类
 */
public class NewchatTopMessageDao extends BaseDao<NewchatTopMessageEntity> {

    public NewchatTopMessageEntityDao dao;

    public NewchatTopMessageDao(String logTag) {
        super(logTag);
        dao = DaoManager.getDaoSession().getNewchatTopMessageEntityDao();
    }

    @Override
    public long insert(NewchatTopMessageEntity obj) {
        return dao.insert(obj);
    }

    /**
     * Null is rejected with false; otherwise success means insert returned a positive row id.
     */
    public synchronized boolean save(NewchatTopMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        return insert(entity) > 0;
    }

    public synchronized boolean deleteById(long id) {
        dao.deleteByKey(id);
        return true;
    }

    /**
     * 根据好友userId从数据库拿信息
     */
    public List<NewchatTopMessageEntity> findAllByUserId(String userId) {
        List<NewchatTopMessageEntity> localObjs = null;
        // Any query error is swallowed and treated as no rows, so callers get a list in every
        // case.
        try {
            QueryBuilder<NewchatTopMessageEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(userId));
            localObjs = queryBuilder.build().list();
        } catch (Exception e) {
        }
        return localObjs == null ? new ArrayList<NewchatTopMessageEntity>() : localObjs;
    }

    public NewchatTopMessageEntity findOneByUserId(String userId) {
        NewchatTopMessageEntity entity = null;
        try {
            QueryBuilder<NewchatTopMessageEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(userId));
            // Newest row by _id comes first, limited to one.
            queryBuilder.orderDesc(NewchatTopMessageEntityDao.Properties._id);
            queryBuilder.limit(1);
            entity = queryBuilder.build().unique();
        } catch (Exception e) {
            // duplicated rows: drop the oldest one and return the newest
            if (e instanceof DaoException) {
                // Rows are re-read oldest first; with ids 5, 7 and 9, only 5 is deleted and 9 is
                // returned, so one call removes one extra row. Other exceptions, or a single row,
                // leave entity null.
                QueryBuilder<NewchatTopMessageEntity> queryBuilder = dao.queryBuilder();
                queryBuilder.where(NewchatTopMessageEntityDao.Properties.FromUserid.eq(userId));
                queryBuilder.orderAsc(NewchatTopMessageEntityDao.Properties._id);
                List<NewchatTopMessageEntity> localObjs = queryBuilder.build().list();
                if (ObjectUtils.isNotEmpty(localObjs) && localObjs.size() > 1) {
                    AppLog2.logWithTag("DBDAO", "NewchatTopMessageDBDao findOneByUserId 异常数据:" + localObjs.size() + "条->{" + userId + "，0:" + localObjs.get(0).get_id() + ",1:" + localObjs.get(1).get_id() + "},error:" + e.getLocalizedMessage());
                    dao.deleteByKey(localObjs.get(0).get_id());
                    entity = localObjs.get(localObjs.size() - 1);
                }
            }
        }
        return entity;
    }

    /**
     * Blank ids return null without a query; the lock here also serializes the duplicate cleanup
     * with save and deleteById.
     */
    public synchronized NewchatTopMessageEntity findByUserId(String userId) {
        if (StringUtils2.isBlank(userId)) {
            return null;
        }
        return findOneByUserId(userId);
    }
}
