package com.misadex;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库管理类
 *
 */
public class DbManager {
	/**
	 * 内部缓存的数据库名
	 */
	public String dbName;
	/**
	 * Stays null when the public database is used.
	 */
	public String baseName = null;
	public SQLiteDatabase readableDb = null;
	public SQLiteDatabase writableDb = null;
	public DbOpenHelper openHelper = null;
	public boolean logErrors = true;
	public int dbVersion = 1;
	public String lastError;
	public Context context = null;

	public DbManager(Context context, String baseName) {
		this(context, false, baseName);
	}

	/**
	 * usePublic names the database "public"; otherwise it is baseName plus "private", so "chat"
	 * gives "chatprivate".
	 */
	public DbManager(Context ctx, boolean usePublic, String baseName) {
		this.context = ctx;
		if (usePublic) {
			this.dbName = "public";
		} else {
			this.baseName = baseName;
			this.dbName = baseName + "private";
		}
	}

	/**
	 * 数据库帮助类
	 *
	 */
	public class DbOpenHelper extends SQLiteOpenHelper {
		public Context context = null;
		/**
		 * 是否建立公共数据表
		 */
		public boolean isPublic = false;

		public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			// Only the exact name "public" marks the helper public, and that flag picks which
			// asset script is read.
			if (name.equals("public")) {
				isPublic = true;
			} else {
				isPublic = false;
			}
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The asset script runs first, then ext1_table_1 to ext1_table_5 are created. The
			// table step runs even if the script failed.
			executeSqlFromAssets(db);
			createDefaultTables(db, true, 0, 0);
		}

		/**
		 * 创建默认表
		 *
		 * @param db
		 *            SQLite Database
		 * @param isPublic
		 *            是否公共库
		 * @param oldVersion
		 *            旧版本号
		 * @param newVersion
		 *            新版本号
		 */
		public final void createDefaultTables(SQLiteDatabase db, boolean isPublic, int oldVersion, int newVersion) {
			// The flag and both versions are ignored; the same five tables are always created.
			createTables(db, 1, 5);
		}

		/**
		 * Empty, so raising dbVersion changes the stored version without migrating any table.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * 从Assets文件夹读取SQL并执行<br>
		 *
		 * @param db
		 *            SQLiteDatabase
		 * @return boolean
		 */
		public Boolean executeSqlFromAssets(SQLiteDatabase db) {
			AssetManager assetManager = context.getAssets();
			InputStream inputStream = null;
			try {
				inputStream = assetManager.open(MediaManager.getPathForModel(
						MediaManager.MediaModel.AppAssetFile, isPublic?"tempdata1":"tempdata2", false));
				String sqlString = StreamUtils.readString(inputStream);
				if (sqlString != null) {
					// Splitting on ";" assumes no statement has a semicolon inside a string
					// literal or a trigger body.
					String[] sqls = sqlString.split(";");
					try {
						// All statements share one transaction. Any failure rolls back the whole
						// script, is logged, and the method returns false.
						db.beginTransaction();
						for (String sql : sqls) {
							db.execSQL(sql);
						}
						db.setTransactionSuccessful();
						return true;
					} catch (Exception e) {
						AppLogs.logException(e);
					} finally {
						db.endTransaction();
					}
				}
			} catch (Exception e) {
				AppLogs.logException(e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
			return false;
		}

		/**
		 * 创建数据表
		 *
		 * @param db
		 *            SQLiteDatabase
		 * @param tableIndex
		 *            表索引
		 * @param tableCount
		 *            表数量
		 * @return boolean
		 */
		public final boolean createTables(SQLiteDatabase db, int tableIndex, int tableCount) {
			String columnsSql = getColumnsSql();
			try {
				db.beginTransaction();
				// i starts at 1, so tableCount 5 gives suffixes 1 to 5. One failing table rolls
				// back all of them and returns false.
				for (int i = 1; i <= tableCount; i++) {
					String tableSql = createTableSql(tableIndex, i) + columnsSql;
					db.execSQL(tableSql);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogs.logException(e);
				return false;
			} finally {
				db.endTransaction();
			}
			return true;
		}

		/**
		 * 创建数据表语句
		 *
		 * @param tableIndex
		 *            表索引
		 * @param tableItem
		 *            表顺序
		 * @return
		 */
		public final String createTableSql(int tableIndex, int tableItem) {
			// Example: (1, 3) gives "CREATE TABLE IF NOT EXISTS `ext1_table_3` (", which
			// getColumnsSql completes. IF NOT EXISTS lets a rerun skip tables that are already
			// there.
			return "CREATE TABLE IF NOT EXISTS `ext" + tableIndex + "_table_" + tableItem + "` (";
		}

		/**
		 * 创建字段语句<br>
		 * 复杂类型：NULL INTEGER REAL(浮点数) TEXT(字符串文本) BLOB(二进制对象)<br>
		 * 字段介绍：<br>
		 * _id：id<br>
		 * ext1  ~ ext10：扩展字段1 ~ 扩展字段10，类型varchar(500)<br>
		 * ext11 ~ ext20：扩展字段11 ~ 扩展字段20，类型blob<br>
		 * ext21 ~ ext40：扩展字段21 ~ 扩展字段40，类型varchar(1000)<br>
		 *
		 * @return 返回创建字段的语句
		 */
		public final String getColumnsSql() {
			StringBuilder sql = new StringBuilder();
			sql.append("`_id` integer PRIMARY KEY AUTOINCREMENT COLLATE BINARY,");
			int i = 1;
			for (; i <= 10; i++) {
				sql.append("`ext").append(i).append("` varchar(500),");
			}
			for (; i <= 20; i++) {
				sql.append("`ext").append(i).append("` blob,");
			}
			for (; i <= 30; i++) {
				sql.append("`ext").append(i).append("` varchar(1000),");
			}
			// This loop stops at i = 40, so ext40 is appended next without a trailing comma before
			// ");", giving 41 columns with _id.
			for (; i < 40; i++) {
				sql.append("`ext").append(i).append("` varchar(1000),");
			}
			sql.append("`ext").append(i).append("` varchar(1000)");
			sql.append(");");
			return sql.toString();
		}

	}

	/**
	 * 关闭数据库连接
	 */
	public void close() {
		// Both handles come from the same helper, so openHelper.close closes them together.
		if ((writableDb != null) && writableDb.isOpen()) {
			openHelper.close();
		}
		if ((readableDb != null) && readableDb.isOpen()) {
			openHelper.close();
		}
		writableDb = null;
		readableDb = null;
	}

	/**
	 * 删除数据，请注意！
	 *
	 * @param table
	 *            表名
	 * @param whereClause
	 *            条件
	 * @param whereArgs 替换参数
	 * @return 返回执行影响的行数
	 */
	public int delete2(String table, String whereClause, String[] whereArgs) {
		// Returns -1 when the database cannot be opened; exceptions from delete itself reach the
		// caller.
		if (!ensureOpen()) {
			return -1;
		}
		SQLiteDatabase db = getDatabase(false);
		return db.delete(table, whereClause, whereArgs);
	}

	/**
	 * 执行SQL语句
	 *
	 * @param sql
	 *            SQL语句
	 * @return {@link Boolean}
	 */
	public Boolean execSql(String sql) {
		if (!ensureOpen()) {
			return false;
		}
		try {
			SQLiteDatabase db = getDatabase(false);
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			// The message is kept in lastError only when logErrors is on; the exception is not
			// rethrown.
			recordError(e.getMessage());
			return false;
		}
	}

	/**
	 * 获取SQLiteDatabase操作类
	 *
	 * @param readable
	 *            是否可读
	 * @return
	 */
	public SQLiteDatabase getDatabase(boolean readable) {
		// Returns the cached handle, which is null until ensureOpen succeeds.
		SQLiteDatabase db;
		if (readable) {
			db = readableDb;
		} else {
			db = writableDb;
		}
		return db;
	}

	/**
	 * 插入数据
	 *
	 * @param table
	 *            表名
	 * @param values
	 *            要插入的内容
	 * @return 返回新行的ID，失败返回-1
	 */
	public long insert2(String table, ContentValues values) {
		if (!ensureOpen()) {
			return -1;
		}
		SQLiteDatabase db = getDatabase(false);
		// SQLiteDatabase.insert also returns -1 when the insert fails.
		return db.insert(table, null, values);
	}

	/**
	 * 替换数据
	 *
	 * @param table
	 *            表名
	 * @param values
	 *            要替换的内容
	 * @return 返回新行的ID，失败返回-1
	 */
	public long replace2(String table, ContentValues values) {
		if (!ensureOpen()) {
			return -1;
		}
		SQLiteDatabase db = getDatabase(false);
		return db.replace(table, null, values);
	}

	/**
	 * 记录错误
	 *
	 * @param err
	 *            错误
	 */
	public final void recordError(String err) {
		if (logErrors) {
			lastError = err;
		}
	}

	/**
	 * 修改所有数据，请注意！
	 *
	 * @param table
	 *            表名
	 * @param values
	 *            要替换的内容
	 * @return 返回受影响的行数
	 */
	public int update2(String table, ContentValues values) {
		// A null where clause updates every row of the table.
		return updateWhere(table, values, null, null);
	}

	/**
	 * 更新数据
	 *
	 * @param table
	 *            表名
	 * @param contentValues
	 *            要更新的内容
	 * @param whereClause
	 *            条件
	 * @param whereArgs 替换参数
	 * @return 返回执行影响的行数
	 */
	public int updateWhere(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
		if (!ensureOpen()) {
			return -1;
		}

		try {
			SQLiteDatabase db = getDatabase(false);
			// Exceptions are swallowed and reported as -1, the same value as a database that could
			// not be opened.
			return db.update(table, contentValues, whereClause, whereArgs);
		} catch (Exception ex) {
		}

		return -1;
	}

	/**
	 * 确保开启数据库操作类
	 *
	 * @return Boolean boolean
	 */
	public final Boolean ensureOpen() {
		// The helper is created lazily. The first getWritableDatabase call creates the file and
		// runs onCreate, and errors thrown while opening are not caught here.
		if (openHelper == null) {
			openHelper = new DbOpenHelper(context, dbName, null, dbVersion);
		}
		if (openHelper != null) {
			if ((writableDb == null) || (readableDb == null)) {
				writableDb = openHelper.getWritableDatabase();
				readableDb = openHelper.getReadableDatabase();
			}
		}
		if ((writableDb == null) || (readableDb == null)) {
			recordError("Sqlite helper error");
			return false;
		}
		return true;
	}

	/**
	 * 获取数据
	 *
	 * @param table
	 *            表名
	 * @param columns
	 *            获取的字段
	 * @param selection
	 *            查询的条件 例如:cId = ?
	 * @param selectionArgs
	 *            字段的替换参数 例如：1000
	 * @return Cursor Cursor类的集合
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
		return queryWithFactory2(null, false, table, columns, selection, selectionArgs, null, null, null, null);
	}

	/**
	 * 获取数据
	 *
	 * @param table
	 *            表名
	 * @param columns
	 *            获取的字段
	 * @param selection
	 *            查询的条件 例如:cId = ?
	 * @param selectionArgs
	 *            字段的替换参数 例如：1000
	 * @param sortOrder
	 *            排序方法
	 * @return Cursor Cursor类的集合
	 */
	public Cursor queryOrdered(String table, String[] columns, String selection, String[] selectionArgs,
                               String sortOrder) {
		return queryWithFactory2(null, false, table, columns, selection, selectionArgs, null, null, sortOrder, null);
	}

	/**
	 * 获取数据
	 *
	 * @param table
	 *            表名
	 * @param columns
	 *            获取的字段
	 * @param selection
	 *            查询的条件 例如:cId = ?
	 * @param selectionArgs
	 *            字段的替换参数 例如：1000
	 * @param groupBy
	 *            按某个字段分组
	 * @param having
	 *            要满足的条件
	 * @param sortOrder
	 *            排序方法
	 * @param limit
	 *            取几条数据
	 * @return Cursor Cursor类的集合
	 */
	public Cursor queryWithFactory2(SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table,
                                    String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
		if (!ensureOpen()) {
			return null;
		}
		try {
			// Reads use the readable handle. The caller owns the returned cursor and must close
			// it; null means the open failed or the query failed.
			SQLiteDatabase db = getDatabase(true);
			return db.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy,
					having, sortOrder, limit);
		} catch (Exception e) {
			recordError(e.getMessage());
			return null;
		}
	}

	/**
	 * 打开数据库
	 */
	public void open() {
		ensureOpen();
	}
}
