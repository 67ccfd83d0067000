/*
 * Keeps a map from entity class to its registered dao and routes save, insert, insertOrReplace and
 * update to the dao found for the entity's runtime class. It also holds a wrapped database that
 * can run work in a transaction. A class must be registered with registerDao before any routed
 * call for it, or getDao throws.
 */
package com.misadex;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

/**
 * 按实体类型管理已注册的dao，并可在事务中执行代码。
 */
public class BaseDaoSession {

    /**
     * 数据库
     */
    public final DatabaseWrapper                       database;
    /**
     * daos集合
     */
    public final Map<Class<?>, BaseEntityDao<?, ?>> daos;

    /**
     * 获取一个新的实例
     * 
     * @param db database to connect this session with
     */
    public BaseDaoSession(DatabaseWrapper db) {
        this.database = db;
        daos = new HashMap<>();
    }

    /** 通过实体对应的dao保存对象 */
    public <T> void save(T entity) {
        // The lookup uses entity.getClass(), the exact runtime class, so an instance of a subclass
        // needs its own registration; a null entity throws before any lookup.
        BaseEntityDao<T, ?> daoT = (BaseEntityDao<T, ?>) getDao(entity.getClass());
        daoT.save(entity);
    }

    /**
     * 通过实体对应的dao执行 insertOrReplace
     */
    @SuppressWarnings("unchecked")
    public <T> long insertOrReplace(T entity) {
        BaseEntityDao<T, ?> daoT = (BaseEntityDao<T, ?>) getDao(entity.getClass());
        return daoT.insertOrReplace(entity);
    }

    /**
     * 获取dao
     * 
     * @param entityClass dao包装的类型
     * @return dao
     */
    public BaseEntityDao<?, ?> getDao(Class<? extends Object> entityClass) {
        BaseEntityDao<?, ?> dao = daos.get(entityClass);
        if (dao == null) {
            // An unregistered class fails fast with DaoException instead of handing null back to
            // the routing methods.
            throw new DaoException("No DAO registered for " + entityClass);
        }
        return dao;
    }

    /**
     * 获取database
     * @return database
     */
    public DatabaseWrapper getDatabase() {
        return database;
    }

    /** 插入表记录 */
    public <T> long insert(T entity) {
        BaseEntityDao<T, ?> daoT = (BaseEntityDao<T, ?>) getDao(entity.getClass());
        return daoT.insert(entity);
    }

    /**
     * 注册dao
     * @param entityClass 类
     * @param dao dao
     * @param <T> dao包装的实体
     */
    public <T> void registerDao(Class<T> entityClass, BaseEntityDao<T, ?> dao) {
        // Registering the same class again replaces the previous dao.
        daos.put(entityClass, dao);
    }

    /**
     * 事务中运行一段代码，未抛出异常时标记事务成功，最后结束事务
     */
    public void runInTransaction(Runnable runnable) {
        database.beginTransaction();
        try {
            // If run throws, setTransactionSuccessful is skipped, so endTransaction closes the
            // transaction without marking it successful and the exception propagates to the
            // caller.
            runnable.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** 在数据库中更新实体 */
    public <T> void update(T entity) {
        BaseEntityDao<T, ?> daoT = (BaseEntityDao<T, ?>) getDao(entity.getClass());
        daoT.update(entity);
    }
}
