/*
 * Stores user behavior rows through the greenDAO UserBehaviorEntityDao, keyed by the target user
 * id. saveOrUpdate relies on findByToUserId, which also repairs duplicate rows for one id when the
 * unique query fails.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class UserBehaviorRepository extends BaseDao<UserBehaviorEntity> {

    public UserBehaviorEntityDao dao;

    public UserBehaviorRepository(String tablename) {
        super(tablename);
        dao = DaoManager.getDaoSession().getUserBehaviorEntityDao();
    }

    @Override
    public long insert(UserBehaviorEntity entity) {
        if (entity == null) {
            // Null is rejected with -1 instead of reaching the dao.
            return -1;
        }
        return dao.insert(entity);
    }

    public void removeByToUserId(String touserid) {
        QueryBuilder<UserBehaviorEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(UserBehaviorEntityDao.Properties.ToUserId.eq(touserid));
        // Deletes directly in SQL without detaching entities the dao may hold in memory.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public boolean update(UserBehaviorEntity entity) {
        dao.update(entity);
        // Returns true whenever dao.update does not throw.
        return true;
    }

    public void saveOrUpdate(UserBehaviorEntity entity) {
        // A null entity throws here, before the try; a blank target id finds nothing, so the
        // entity is inserted.
        UserBehaviorEntity oldValue = findByToUserId(entity.getToUserId());
        // Any exception from the update or insert is swallowed, so callers see no failure.
        try {
            if (null != oldValue) {
                // Copying the stored _id makes update target the existing row instead of creating
                // a new one.
                entity.set_id(oldValue.get_id());
                dao.update(entity);
            } else {
                dao.insert(entity);
            }
        } catch (Exception ignored) {
        }
    }

    public void clearAll() {
        dao.deleteAll();
    }

    public UserBehaviorEntity findByToUserId(String touserid) {
        boolean isBlank = StringUtils2.isBlank(touserid);
        if (isBlank) {
            return null;
        }
        UserBehaviorEntity entity = null;
        try {
            QueryBuilder<UserBehaviorEntity> queryBuilder = dao.queryBuilder();

            queryBuilder.where(UserBehaviorEntityDao.Properties.ToUserId.eq(touserid));

            // unique() throws DaoException when more than one row has this target id, which
            // triggers the repair.
            entity = queryBuilder.build().unique();
        } catch (Exception e) {
            // 同一目标用户id存在多条记录时修复数据
            if (e instanceof DaoException) {
                QueryBuilder<UserBehaviorEntity> queryBuilder = dao.queryBuilder();
                queryBuilder.where(UserBehaviorEntityDao.Properties.ToUserId.eq(touserid));
                // Rows come back oldest first by _id; with ids 2, 5 and 8, only 2 is deleted, 8 is
                // returned and 5 remains.
                queryBuilder.orderAsc(UserBehaviorEntityDao.Properties._id);
                List<UserBehaviorEntity> list = queryBuilder.build().list();
                if (ObjectUtils.isNotEmpty(list) && list.size() > 1) {
                    AppLog2.logWithTag("DBDAO", "GreenDao 查询异常数据: UserBehaviorDBDao findOneEntityByUserId" + list
                            .size() + "条->{" + touserid + "},error:" + e.getLocalizedMessage());
                    // 多余回收丢弃
                    dao.deleteByKey(list.get(0).get_id());
                    // 保留最后一个
                    entity = list.get(list.size() - 1);
                }
            }
        }
        return entity;
    }

    public UserBehaviorEntity getByToUserId(String touserid) {
        // Performs the same lookup, including the duplicate repair.
        return findByToUserId(touserid);
    }

    public List<UserBehaviorEntity> loadAll() {
        return dao.loadAll();
    }
}
