/*
 * Caches JSON strings per user and key in a GreenDao table, through a lazily created singleton.
 * saveJsonData looks up the row for the pair and updates it, or creates one, then hands it to the
 * base class save. getJsonData runs the same lookup and returns the stored string. The three data
 * methods are synchronized on the instance, so a lookup and its save are not interleaved with
 * another call on that instance.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;
import com.rensavio.android.data.db.table.entity.UserServerDataEntity;

import java.util.List;

/**
 * 用户服务端数据 缓存
 */
public class UserServerDataStore extends BaseCache<UserServerDataEntity> {

    public UserServerDataEntityDao dao;

    public static volatile UserServerDataStore instance;

    public static UserServerDataStore getInstance() {

        // Double-checked locking on the volatile field creates the store once, using the users
        // database name from AppConfig.
        if (instance == null) {
            synchronized (UserServerDataStore.class) {
                if (instance == null) {
                    instance = new UserServerDataStore(AppConfig.getInstance().getUsersDbName());
                }
            }
        }
        return instance;
    }

    public UserServerDataStore(String name) {
        super(name);
        // The name goes to the base class, and the DAO is taken from DaoManager's shared session.
        dao = DaoManager.getDaoSession().getUserServerDataEntityDao();
    }
    public synchronized void saveJsonData(String userid, String key, String json) {
        UserServerDataEntity entity = null;
        try {
            QueryBuilder<UserServerDataEntity> queryBuilder = dao.queryBuilder();
            // Key and user ID together pick a row, and when several rows match, the first one is
            // updated.
            queryBuilder.where(UserServerDataEntityDao.Properties.Key.eq(key),
                    UserServerDataEntityDao.Properties.Userid.eq(userid));
            List<UserServerDataEntity> list = queryBuilder.build().forCurrentThread().list();
            if (ObjectUtils.isNotEmpty(list)) {
                entity = list.get(0);
            }
        } catch (Exception e) {
            // A failed lookup is reported and treated as no row, so a new entity is created and
            // saved.
            BuglyHelper.reportException("GreenDao 异常数据: UserServerDataDao addOrUpdate 异常 ,error:" + e.getLocalizedMessage());
        }
        if (entity == null) {
            entity = new UserServerDataEntity();
        }
        entity.setUserid(userid);
        entity.setKey(key);
        entity.setJsonData(json);
        // Save failures are swallowed, so the caller gets no signal that the data was not stored.
        try {
            save(entity);
        } catch (Exception e) {
        }
    }

    /**
     * @description 清空全部数据
     */
    public synchronized void clearAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            BuglyHelper.reportException("GreenDao 异常数据: UserServerDataDao dropAll 异常 ,error:" + e.getLocalizedMessage());
        }
    }

    public synchronized String getJsonData(String userid, String key) {
        UserServerDataEntity value = null;
        try {
            QueryBuilder<UserServerDataEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(UserServerDataEntityDao.Properties.Key.eq(key),
                    UserServerDataEntityDao.Properties.Userid.eq(userid));
            List<UserServerDataEntity> list = queryBuilder.build().forCurrentThread().list();
            if (ObjectUtils.isNotEmpty(list)) {
                value = list.get(0);
            }
        } catch (Exception e) {
            BuglyHelper.reportException("GreenDao 异常数据: UserServerDataDao getJsonData 异常 ,error:" + e.getLocalizedMessage());
        }
        // A missing row and a failed lookup both return an empty string, while a row saved with
        // null JSON returns null.
        if (value == null) {
            return "";
        }else {
            return value.getJsonData();
        }
    }
    /**
     * Clears only the static reference. Callers that already hold the old instance keep it, and
     * only later getInstance calls build a new store.
     */
    public void resetInstance(){
        instance = null;
    }
}
