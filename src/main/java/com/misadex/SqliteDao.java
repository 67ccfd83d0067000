/*
 * Thin wrapper over a supplied SQLiteDatabase that logs each call and forwards inserts, deletes,
 * updates, raw SQL and queries to it. Every method is synchronized on the instance, so calls
 * through one SqliteDao run one at a time. The database and context are passed in, not opened
 * here.
 */
package com.misadex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.control.tools.AppLogs;

public class SqliteDao {

    public String tag = getClass().getSimpleName();
    public SQLiteDatabase database;
    public Context context;


    public SqliteDao(SQLiteDatabase database, Context context) {
        super();
        this.database = database;
        this.context = context;
    }

    /**
     * 添加一条记录到数据库
     */
    public synchronized Long insert(String table, ContentValues values) {
        AppLogs.e(tag, "BaseDao_add");
        if (database != null)
            return database.insert(table, null, values);
        // A null database returns -1, the same value SQLiteDatabase.insert gives for a failed
        // insert, so callers see both cases alike.
        return (long) -1;
    }

    /**
     * 按条件将记录从数据库删除
     */
    public synchronized int delete(String table, String name, String[] value) {
        AppLogs.e(tag, "BaseDao_del");
        if (database != null) {
            return database.delete(table, name, value);
        } else {
            // A null database returns -1, which is outside delete's normal result, a row count of
            // zero or more.
            return -1;
        }
    }

    /**
     * 执行sql语句
     *
     * @param sql
     */
    public synchronized void execSql(String sql) {
        AppLogs.e(tag, "BaseDao_excuteSql");
        database.execSQL(sql);
    }

    public synchronized Cursor query(String table, String[] columns, String selection,
                                     String[] selectionArgs, String groupBy, String having,
                                     String orderBy, String limit) {
        AppLogs.e(tag, "BaseDao_query query");
        try {
            return database.query(table, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * @param sql           sql语句
     * @param selectionArgs 查询参数
     */
    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        AppLogs.e(tag, "BaseDao_rawQuery");
        if (database != null) {
            return database.rawQuery(sql, selectionArgs);
        } else {
            // A null database gives a null cursor; a cursor that is returned must be closed by the
            // caller.
            return null;
        }
    }

    public synchronized int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        AppLogs.e(tag, "BaseDao_update");
        if (database != null) {
            return database.update(table, values, selection, selectionArgs);
        } else {
            return -1;
        }
    }
}
