/*
 * A single shared instance writes log entities through the session's appLogEntityDao, replacing
 * any row with the same key; null input and null or empty lists are ignored, and a list is written
 * in one transaction.
 */
package com.misadex;

import com.rensavio.android.data.db.table.entity.AppLogEntity;

import java.util.List;

/**
 * Keeps the app's log entries in the signed-in user's database (greenDAO, tab_log).
 */
public class AppLogDbHelper {
    public static final AppLogDbHelper instance = new AppLogDbHelper();

    public static AppLogDbHelper getInstance() {
        return instance;
    }

    public void insert(AppLogEntity entity) {
        if (entity != null) {
            DaoManager.getDaoSession().appLogEntityDao.insertOrReplace(entity);
        }
    }

    public void insertAll(List<AppLogEntity> entities) {
        if (entities != null && !entities.isEmpty()) {
            DaoManager.getDaoSession().appLogEntityDao.insertOrReplaceInTx(entities);
        }
    }
}
