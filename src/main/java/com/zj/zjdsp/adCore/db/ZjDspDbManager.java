/*
 * Lazily builds one shared xUtils database handle for the SDK and offers synchronized save and
 * delete calls on it. The private constructor sets up a DaoConfig for the database name and
 * version and turns on write-ahead logging when the database opens. It then asks xUtils for a
 * DbManager. If that request throws, db stays null, and save and delete silently do nothing from
 * then on.
 */
package com.zj.zjdsp.adCore.db;

import android.content.Context;

import com.zj.zjdsp.core.config.SdkConfig;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ZjDspDbManager {
    static final String dbName = "zj_dsp.db";
    static final int dbVer = 1;
    private static ZjDspDbManager instance;
    Context context = SdkConfig.context;
    DbManager.DaoConfig daoConfig;
    DbManager db;

    /**
     * Returns the single instance, creating it under the class lock on the first call; the second
     * null check stops two threads that both passed the first check from each building an
     * instance.
     */
    public static ZjDspDbManager shared() {
        if (instance == null) {
            synchronized (ZjDspDbManager.class) {
                if (instance == null) {
                    instance = new ZjDspDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Errors raised while writing are printed and swallowed, so callers never learn whether the
     * row was stored.
     */
    public synchronized void save(Object data) {
        try {
            if (this.db != null) {
                this.db.save(data);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike save, a DbException is dropped without any logging, and other exceptions are not
     * caught here.
     */
    public synchronized void delete(Object data) {
        try {
            if (this.db != null) {
                this.db.delete(data);
            }
        } catch (DbException e) {
        }
    }

    private ZjDspDbManager() {
        if (this.daoConfig == null) {
            // The version is given as the literal 1, which equals dbVer; the upgrade listener
            // below is empty, so a version change runs no migration of its own.
            this.daoConfig = new DbManager.DaoConfig().setDbName(dbName).setDbVersion(1).setAllowTransaction(true);
            this.daoConfig.setTableCreateListener(new DbManager.TableCreateListener() {
                public void onTableCreated(DbManager db, TableEntity<?> table) {
                }
            });
            this.daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
                public void onDbOpened(DbManager db) {
                    // Write-ahead logging lets reads go on while a write is in progress on the
                    // SQLite database.
                    db.getDatabase().enableWriteAheadLogging();
                }
            });
            this.daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });
        }
        try {
            this.db = x.getDb(this.daoConfig);
        } catch (DbException e) {
        }
    }
}
