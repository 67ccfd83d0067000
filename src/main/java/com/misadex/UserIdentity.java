/*
 * Process-wide holder that opens per-user SQLite databases through DatabaseFactory and caches each
 * handle by its file name for reuse.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;

public class UserIdentity {
	public Context context = null;

	public Map<String, SQLiteDatabase> databases;
	public static UserIdentity instance = null;

	public UserIdentity(Context context) {
		this.context = context;
		databases = new HashMap<String, SQLiteDatabase>();
	}

	/**
	 * The single instance is made lazily on first call, with ApplicationBase.instance as its
	 * context.
	 */
	public static UserIdentity getInstance() {
		if (null == instance) {
			instance = new UserIdentity(ApplicationBase.instance);
		}
		return instance;
	}


	public synchronized SQLiteDatabase getDatabase(String userId) {
		// 先统一库名，缓存的键与打开的库名一致
		if (!StringUtils.isBlank(userId) && !userId.endsWith("_users.db"))
			userId += "_users.db";

		// Example: "42" and "42_users.db" both map to key 42_users.db and share one handle; a
		// blank id opens nothing and yields null.
		if (databases.get(userId) == null && !StringUtils.isBlank(userId)) {

			SQLiteDatabase database =DatabaseFactory.getInstance().openDatabase(context,userId);

			databases.put(userId, database);
		}
		return databases.get(userId);
	}
}
