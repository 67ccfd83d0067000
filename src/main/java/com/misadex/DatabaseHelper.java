/*
 * SQLiteOpenHelper base that wraps every SQLiteDatabase it receives in a DatabaseWrapper before
 * handing it to subclass hooks. createTables runs on first creation, upgradeTables on a version
 * bump and openTables on each open. Overriding wrapDatabase changes the wrapper used by all three
 * callbacks and by getDatabaseWrapper.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    public final String databaseName;

    /**
     * @param context 应用上下文
     * @param name    数据库名
     * @param version 数据库版本
     */
    public DatabaseHelper(Context context, String name, int version) {
        // A null factory makes SQLite use its default cursor.
        this(context, name, null, version);
    }

    /**
     * @param context 应用上下文
     * @param name    数据库名
     * @param factory 游标工厂
     * @param version 数据库版本
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.databaseName = name;
    }

    /**
     * 获取数据库包装器实例
     */
    public DatabaseWrapper getDatabaseWrapper() {
        // Opening the database may first run onCreate, onUpgrade and onOpen, so subclass hooks
        // finish before the wrapper is returned.
        SQLiteDatabase database = getReadableDatabase();
        return wrapDatabase(database);
    }

    /**
     * 对SQLiteDatabase进行包装，然后对外使用
     */
    public DatabaseWrapper wrapDatabase(SQLiteDatabase db) {
        // Builds a new wrapper on each call; nothing is cached between callbacks.
        return new StandardDatabaseWrapper(db);
    }


    /**
     * 数据库表创建逻辑
     */
    public abstract void createTables(DatabaseWrapper db);


    /** 数据库升级逻辑 */
    public abstract void upgradeTables(DatabaseWrapper database, int i, int i2);

    /**
     * 数据库打开逻辑
     */
    public void openTables(DatabaseWrapper database) {
    }


    /**
     * SQLiteOpenHelper 升级回调
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseWrapper database = wrapDatabase(db);
        // Versions arrive old then new, e.g. 1 and 2 when the helper was built with version 2 over
        // a version-1 file.
        upgradeTables(database, oldVersion, newVersion);
    }

    /**
     * SQLiteOpenHelper 创建回调
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseWrapper database = wrapDatabase(db);
        createTables(database);
    }

    /**
     * SQLiteOpenHelper 打开回调
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        DatabaseWrapper database = wrapDatabase(db);
        openTables(database);
    }
}
