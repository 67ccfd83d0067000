/*
 * Stores JSON strings by string key in a greenDAO table through one lazily created instance bound
 * to a fixed database name. putJson and getCacheJsonByKey are synchronized on that instance and
 * expect a single row per key. If greenDAO raises DaoException, they reload the rows for the key,
 * delete the first and keep the last. getJsonSync reads without locking and turns any failure into
 * an empty string. removeByKey and saveAsync queue work on one shared single-thread executor, so
 * they run in submission order, but no lock orders them against the synchronized methods.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.android.data.db.greendao.HuihuiNoUserCacheEntityDao;
import com.rensavio.android.data.db.table.entity.HuihuiNoUserCacheEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.DaoException;

/**
 * HuihuiNoUserCacheDBDao
 * 按 Key 保存 Json 缓存信息
 */
public class NoUserCacheStore extends BaseDao<HuihuiNoUserCacheEntity> {
    public HuihuiNoUserCacheEntityDao dao;
    public static volatile NoUserCacheStore instance;

    /**
     * Static, so every caller shares one worker thread, and queued tasks run one at a time in
     * submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public NoUserCacheStore(String dbName) {
        super(dbName);
        new Handler(Looper.getMainLooper());
        // Every method here works through this dao, taken from the session returned by
        // DaoManager.getDaoSession.
        dao = DaoManager.getDaoSession().getHuihuiNoUserCacheEntityDao();
    }

    public static NoUserCacheStore getInstance() {
        if (instance == null) {
            synchronized (NoUserCacheStore.class) {
                if (instance == null) {
                    instance = new NoUserCacheStore("huihui_common_database_id_users.db");
                }
            }
        }
        return instance;
    }

    /**
     * 按 Key 查找已有缓存并更新 Json，不存在则新建
     */
    public synchronized void putJson(String key, String json) {
        HuihuiNoUserCacheEntity entity = null;
        try {
            QueryBuilder<HuihuiNoUserCacheEntity> qb = dao.queryBuilder();
            qb.where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(key));
            // In greenDAO, unique() returns null when no row matches and throws DaoException when
            // more than one does; the catch below handles that case.
            entity = qb.build().forCurrentThread().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // 查询异常时重新查询全部结果，删除第一条并取最后一条
                QueryBuilder<HuihuiNoUserCacheEntity> qb = dao.queryBuilder();
                qb.where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(key));
                List<HuihuiNoUserCacheEntity> adInfoEntityList = qb.build().list();
                // With at least two rows, the first is deleted and the last becomes the row to
                // update. With fewer, entity stays null and a new entity is written below.
                if (ObjectUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.reportException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao findOneByUserId" + adInfoEntityList.size() + "条->{" + key + ",0:" + adInfoEntityList.get(0).get_id() + ",1:" + adInfoEntityList.get(1).get_id() + "}" + ",error:" + e.getLocalizedMessage());
                    dao.deleteByKey(adInfoEntityList.get(0).get_id());
                    entity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                } else {
                    // 仅做数据收集
                    BuglyHelper.reportException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao addOrUpdate adInfoEntityList size<1 ,error:" + e.getLocalizedMessage());
                }
            } else {
                // 仅做数据收集
                BuglyHelper.reportException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao addOrUpdate 其他异常 ,error:" + e.getLocalizedMessage());
            }
        }

        // An existing entity carries its stored id, so insertOrReplace overwrites its row;
        // otherwise a newly built entity is written.
        if (entity == null) {
            entity = new HuihuiNoUserCacheEntity();
        }

        entity.setJson(json);
        entity.setKey(key);

        insertEntity(entity);
    }


    public synchronized String getCacheJsonByKey(String key) {
        HuihuiNoUserCacheEntity entity = null;
        try {
            QueryBuilder<HuihuiNoUserCacheEntity> builder = dao.queryBuilder();
            builder.where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(key));
            // Calls unique() on the builder directly, while putJson builds a thread-bound query
            // first; both throw DaoException on duplicate keys.
            entity = builder.unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // 查询异常时重新查询全部结果，删除第一条并取最后一条
                QueryBuilder<HuihuiNoUserCacheEntity> qb = dao.queryBuilder();
                qb.where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(key));
                List<HuihuiNoUserCacheEntity> adInfoEntityList = qb.build().list();
                if (ObjectUtils.isNotEmpty(adInfoEntityList) && adInfoEntityList.size() > 1) {
                    BuglyHelper.reportException("GreenDao 查询异常数据: HuihuiNoUserCacheDBDao getCacheJsonByKey" + adInfoEntityList.size() + "条->{" + key + "}" + ",error:" + e.getLocalizedMessage());
                    dao.deleteByKey(adInfoEntityList.get(0).get_id());
                    entity = adInfoEntityList.get(adInfoEntityList.size() - 1);
                }
            }
        }
        // An absent row, or a failed lookup that found fewer than two rows, yields an empty
        // string.
        return entity == null ? "" : entity.getJson();
    }

    public String getJsonSync(String key) {
        if (TextUtils.isEmpty(key)) return "";
        try {
            QueryBuilder<HuihuiNoUserCacheEntity> builder = dao.queryBuilder();
            builder.where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(key));
            HuihuiNoUserCacheEntity entity = builder.unique();
            // Gives an empty string for a missing row and for blank JSON alike, so callers cannot
            // tell the two apart.
            return entity != null ? StringUtils2.isBlank(entity.getJson()) ? "" : entity.getJson() : "";
        } catch (Exception e) {
            AppLog.errorTag("HuihuiNoUserCacheDBDao", "getSync Error: " + e.getMessage());
            return "";
        }
    }

    /**
     * 插入或替换单个实体，entity 为空时返回 0
     */
    @Override
    public synchronized long insertEntity(HuihuiNoUserCacheEntity entity) {
        // Returns the row id from insertOrReplace, or 0 for a null entity.
        if (entity == null) return 0;
        return dao.insertOrReplace(entity);
    }

    /**
     * 按 Key 异步删除
     */
    public void removeByKey(String key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    QueryBuilder<HuihuiNoUserCacheEntity> builder = dao.queryBuilder();
                    builder.where(HuihuiNoUserCacheEntityDao.Properties.Key.eq(key));
                    // Deletes every row with the key in one statement, without detaching already
                    // loaded entities from the session.
                    builder.buildDelete().executeDeleteWithoutDetachingEntities();
                } catch (Exception e) {
                    AppLog.errorTag("HuihuiNoUserCacheDBDao", "Remove Error: " + e.getMessage());
                }
            }
        });
    }

    // ================= 异步 API (Async) =================

    /**
     * 异步保存
     */
    public void saveAsync(String key, String json) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checks run on the worker thread; an empty key or null json drops the save
                // without logging.
                if (TextUtils.isEmpty(key) || json == null) return;

                try {
                    // Always a newly built entity, so no lookup of an existing row for the key is
                    // made before insertOrReplace.
                    HuihuiNoUserCacheEntity entity = new HuihuiNoUserCacheEntity();
                    entity.setKey(key);
                    entity.setJson(json);

                    dao.insertOrReplace(entity);
                    AppLog.debugTag("HuihuiNoUserCacheDBDao", "Save success for key: " + key);
                } catch (Exception e) {
                    AppLog.errorTag("HuihuiNoUserCacheDBDao", "Save Error: " + e.getMessage());
                }
            }
        });
    }

}
