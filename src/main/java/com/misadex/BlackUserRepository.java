/*
 * Stores blacklisted users through the greenDAO BlackUserEntityDao taken from the session, with
 * lookups keyed by the Userid column. When the unique query for a user id fails, findByUserId
 * repairs duplicate rows for that id, and isBlacklisted is built on that lookup.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.BlackUserEntityDao;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BlackUserRepository extends BaseDao<BlackUserEntity> {

    public BlackUserEntityDao dao;

    public BlackUserRepository(String tablename) {
        super(tablename);
        dao = DaoManager.getDaoSession().getBlackUserEntityDao();
    }

    @Override
    public long insertOrReplace(BlackUserEntity entity) {
        return dao.insertOrReplace(entity);
    }

    /**
     * 保存或更新用户信息到黑名单
     *
     * @return 是否保存成功
     */
    public synchronized boolean saveBlackUser(BlackUserEntity entity) {
        long result;
        result = dao.insertOrReplace(entity);
        // insertOrReplace returns the row id, so any positive id counts as saved.
        return result > 0;
    }

    public synchronized boolean isBlacklisted(String userId) {
        return findByUserId(userId) != null;
    }

    public synchronized boolean removeByUserId(String userid) {
        boolean isBlank = StringUtils2.isBlank(userid);
        // A blank id returns false without touching the table; any other id returns true even when
        // no row matched.
        if (isBlank) {
            return false;
        }
        QueryBuilder<BlackUserEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(BlackUserEntityDao.Properties.Userid.eq(userid));
        // Deletes directly in SQL without detaching entities the dao may still hold in memory.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    public BlackUserEntity findByUserId(String userid) {
        boolean isBlank = StringUtils2.isBlank(userid);
        if (isBlank) {
            return null;
        }
        BlackUserEntity entity = null;
        try {
            QueryBuilder<BlackUserEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(BlackUserEntityDao.Properties.Userid.eq(userid));
            // unique() throws DaoException when more than one row matches, which sends control to
            // the repair branch below.
            entity = queryBuilder.build().unique();
        } catch (Exception e) {
            // 同一用户id存在多条记录时修复数据
            if (e instanceof DaoException) {
                QueryBuilder<BlackUserEntity> queryBuilder = dao.queryBuilder();
                queryBuilder.where(BlackUserEntityDao.Properties.Userid.eq(userid));
                // Ascending by _id puts the oldest row first and the newest last; with rows 4, 7
                // and 9, row 4 is deleted, row 9 is returned and row 7 stays.
                queryBuilder.orderAsc(BlackUserEntityDao.Properties._id);
                List<BlackUserEntity> list = queryBuilder.build().list();
                if (ObjectUtils.isNotEmpty(list) && list.size() > 1) {
                    AppLog2.logWithTag("DBDAO", "GreenDao 查询异常数据: BlackUserEntityDao findOneByUserId" + list
                            .size() + "条->{" + userid + "},error:" + e.getLocalizedMessage());
                    // 多余回收丢弃
                    dao.deleteByKey(list.get(0).get_id());
                    // 保留最后一个
                    entity = list.get(list.size() - 1);
                }
            }
        }
        return entity;
    }

}
