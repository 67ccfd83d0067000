/*
 * Stores expression entities in a per-user greenDAO table and queries them by express id or by
 * type. One shared instance is built lazily from the current session's user database name, and
 * release clears it so the next getInstance builds a new one. Lookups by express id expect a
 * single row; when duplicates make the unique query throw, the oldest row is deleted and the
 * newest returned, one duplicate per call. Most write and delete methods swallow exceptions and
 * return true whether or not anything was removed.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ExpressionDbManager extends BaseCache<ExpressionEntity> {
    public ExpressionEntityDao dao;
    public static volatile ExpressionDbManager instance;


    /**
     * Double-checked locking on the volatile field; the user database name is read only when the
     * instance is built, so a different name takes effect only after release.
     */
    public static ExpressionDbManager getInstance() {
        if (instance == null) {
            synchronized (ExpressionDbManager.class) {
                if (instance == null) {
                    String usersDBName = UserSession.getInstance().getUsersDbName();
                    instance = new ExpressionDbManager(usersDBName);
                }
            }
        }
        return instance;
    }

    public ExpressionDbManager(String usersDBName) {
        super(usersDBName);
        dao = DaoManager.getInstance().getExpressionEntityDao();
    }

    /**
     * 批量保存数据
     *
     * @param entitys 数据
     */
    public void saveAll(List<ExpressionEntity> entitys) {
        // Empty input writes nothing; rows whose key already exists are replaced, all within one
        // transaction.
        if (ObjectUtils.isEmpty(entitys)) return;
        dao.insertOrReplaceInTx(entitys);
    }

    /**
     * 根据 表情id 获取表情实体
     */
    public ExpressionEntity findByExpressId(String exprssId) {
        // A blank id returns null without touching the database.
        if (StringUtils2.isBlank(exprssId)) {
            return null;
        }

        ExpressionEntity result = null;
        try {
            QueryBuilder<ExpressionEntity> queryBuilder = dao.queryBuilder();

            queryBuilder.where(ExpressionEntityDao.Properties.ExpressId.eq(exprssId));

            // unique() throws DaoException when more than one row matches, which sends control to
            // the duplicate handling below.
            return queryBuilder.build().unique();
        } catch (Exception e) {
            // Any other exception type, or fewer than two matching rows, falls through to return
            // null.
            if (e instanceof DaoException) {
                QueryBuilder<ExpressionEntity> queryBuilder = dao.queryBuilder();
                queryBuilder.where(ExpressionEntityDao.Properties.ExpressId.eq(exprssId));
                // Ascending _id puts the oldest row first: with rows 5 and 9, row 5 is deleted and
                // row 9 is returned.
                queryBuilder.orderAsc(ExpressionEntityDao.Properties._id);
                List<ExpressionEntity> list = queryBuilder.build().list();
                if (ListUtils.isNotEmpty(list) && list.size() > 1) {
                    String loginMessage = "第二条创建时间:" + list.get(0).getCreateTime() + "第一条创建时间:" + list.get(1).getCreateTime();
                    BuglyHelper.logWithTag("数据库", "ExpressionDBDao findOnByExpressionId 异常数据:" + list.size() + "条->{" + exprssId + "}," + loginMessage + "error:" + e.getLocalizedMessage());
                    dao.deleteByKey(list.get(0).get_id());
                    return list.get(list.size() - 1);
                }

            }
        }

        return result;
    }

    @Override
    public long insert(ExpressionEntity content) {
        long result = 0L;
        if (content == null) {
            return result;
        }
        // Returns the row id from insertOrReplace; a null entity returns 0 without writing.
        result = dao.insertOrReplace(content);
        return result;
    }

    /**
     * 根据表情种类查询表情
     *
     * @param expressType
     */
    public List<ExpressionEntity> findByType(int expressType) {
        try {
            QueryBuilder<ExpressionEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(ExpressionEntityDao.Properties.ExpressType.eq(expressType));
            queryBuilder.orderDesc(ExpressionEntityDao.Properties._id);
            // Newest first by _id; null only when the query throws.
            return queryBuilder.list();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Only clears the shared reference; the next getInstance builds a fresh manager with the
     * current user's database name.
     */
    public void release() {
        instance = null;
    }

    /**
     * 删除库中已存在的表情
     */
    public boolean removeExisting(List<ExpressionEntity> vipExpList) {
        if (ObjectUtils.isEmpty(vipExpList)) return false;
        try {
            List<ExpressionEntity> deleteQueue = new ArrayList<>();

            // Each entity costs one lookup, which may itself delete a duplicate, and then one
            // delete if a row was found.
            for (ExpressionEntity entity : vipExpList) {
                ExpressionEntity existing = findByExpressId(entity.getExpressId());
                if (existing != null) {
                    dao.delete(existing);
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 根据ids删除表情
     */
    public boolean deleteByIds(List<Long> ids) {
        // Returns false only for empty input; a failing delete is swallowed and still returns
        // true.
        if (ObjectUtils.isEmpty(ids)) return false;
        try {
            dao.deleteByKeyInTx(ids);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 根据表情种类删除表情
     */
    public boolean deleteByType(int type) {
        try {
            QueryBuilder<ExpressionEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(ExpressionEntityDao.Properties.ExpressType.eq(type));
            // Matching rows are loaded and then deleted in one transaction; the method returns
            // true in every case.
            List<ExpressionEntity> results = queryBuilder.build().list();
            if (ObjectUtils.isNotEmpty(results)) {
                dao.deleteInTx(results);
            }
        } catch (Exception e) {

        }
        return true;
    }
}
