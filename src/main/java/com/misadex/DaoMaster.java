/*
 * Holds one database wrapper and a map from each registered greenDAO DAO class to the DaoConfig
 * built for it against that same database.
 */
package com.misadex;

import org.greenrobot.greendao.AbstractDao;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;

abstract public class DaoMaster {

    public final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigs;
    public final DatabaseWrapper database;

    public DaoMaster(DatabaseWrapper database, int schemaVersion) {

        this.database = database;
        this.daoConfigs = new HashMap<>();

    }

    public DatabaseWrapper getDatabase() {
        return database;
    }

    /** Adds the DAO for the given class to known DAOs. */
    public void registerDao(Class<? extends AbstractDao<?, ?>> clazz) {
        DaoConfig daoConfig = new DaoConfig(database, clazz);
        // Registering a class a second time replaces its earlier config in the map.
        daoConfigs.put(clazz, daoConfig);
    }

}
