/*
 * Caches UserGuardEntity rows in a local greenDAO table, each tagged with the relation_userid it
 * belongs to. saveUserGuard stamps that id before inserting, and queryByUserId and deleteByUserId
 * select rows by it. Those three methods synchronize on the repository.
 */
package com.misadex;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;

import java.util.ArrayList;

public class UserGuardRepository extends BaseCache<UserGuardEntity> {
    public UserGuardEntityDao dao;

    public UserGuardRepository(String tableName) {
        super(tableName);
        dao = DaoManager.getDaoSession().getUserGuardEntityDao();
    }

    //只做删除指定用户的本地缓存
    public synchronized boolean deleteByUserId(String relation_userid) {
        // A blank id returns false without touching the table; otherwise true is returned even
        // when no row matched.
        if (StringUtils2.isBlank(relation_userid)) {
            return false;
        }

        QueryBuilder<UserGuardEntity> qb = dao.queryBuilder();
        qb.where(UserGuardEntityDao.Properties.Relation_userid.eq(relation_userid));
        DeleteQuery<UserGuardEntity> dq = qb.buildDelete();
        // Deletes in SQL directly; entities already loaded stay in greenDAO's identity scope.
        dq.executeDeleteWithoutDetachingEntities();
        return true;
    }

    @Override
    public long insert(UserGuardEntity item) {
        return dao.insert(item);
    }

    public synchronized boolean saveUserGuard(String relation_userid, UserGuardEntity entity) {

        // The caller's entity is changed in place before it is inserted.
        entity.setRelation_userid(relation_userid);

        long res = 0;
        try {
            // insert returns the new row id; an exception is reported as false instead of being
            // thrown.
            res = insert(entity);
        } catch (Exception e) {
            return false;
        }

        return res > 0;
    }

    //只查询指定用户的本地缓存
    public synchronized ArrayList<UserGuardEntity> queryByUserId(String relation_userid) {

        // A blank id returns null rather than an empty list.
        if (StringUtils2.isBlank(relation_userid)) {
            return null;
        }

        QueryBuilder<UserGuardEntity> qb = dao.queryBuilder();
        qb.where(UserGuardEntityDao.Properties.Relation_userid.eq(relation_userid));
        Query<UserGuardEntity> query = qb.build();
        return (ArrayList<UserGuardEntity>) query.list();
    }
}
