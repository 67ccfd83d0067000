/*
 * Keeps a per-user blacklist: a shared singleton follows the current user's SQLite database, while
 * a static BlackUserRepository opened on a per-user file backs lookup, add, remove and listing.
 * getInstance must run before any instance method, because they all go through database2, which
 * only getInstance assigns. The listing joins blacklist rows with stored user details into
 * UserBaseInfo objects, newest first.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlackUserCache extends SqliteDao{
	public static BlackUserCache instance;
	public static BlackUserRepository database2;
	public static Lock lock = new ReentrantLock();

	/**
	 * Under the static lock, builds a new singleton when none exists or when its database is a
	 * different object from the one UserIdentity gives for this userid. database2 is rebuilt on
	 * every call, even when the instance is reused. Exceptions are printed and swallowed, so the
	 * result can be the previous instance or null.
	 */
	public static BlackUserCache getInstance(String userid) {
		lock.lock();
		try {
			if (null == instance) {
				instance = new BlackUserCache(
						UserIdentity.getInstance().getDatabase(userid),
						ApplicationBase.instance);
			} else {
				if (instance.database != UserIdentity.getInstance()
						.getDatabase(userid)) {
					instance = new BlackUserCache(UserIdentity.getInstance()
							.getDatabase(userid), ApplicationBase.instance);
				}
			}
			// The repository file name is the userid plus "_users.db", e.g. "42" gives
			// "42_users.db".
			database2 = new BlackUserRepository(userid+"_users.db");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		lock.unlock();
		return instance;
	}
	
	public BlackUserCache(SQLiteDatabase db, Context context) {
		super(db, context);
	}
	
	
	
	public synchronized boolean isBlack(String userid){
		return database2.isBlacklisted(userid);
	}
	/**
	 * The boolean is whatever the repository's save returns for the new row.
	 */
	public synchronized boolean addBlack(String userid,String datetime){
		BlackUserEntity et = new BlackUserEntity();
		et.setUserid(userid);
		et.setDatetime(datetime);
		return database2.saveBlackUser(et);
	}
	public synchronized boolean removeBlack(String userid){
		return database2.removeByUserId(userid);
	}
	public synchronized ArrayList<UserBaseInfo> getBlackUsers(){
		ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
		// The left join keeps every blacklist row even without a matching detail row; such rows
		// come back with null user columns, userid included, since only u.* and b.datetime are
		// selected. Rows are ordered by b.datetime descending.
		Cursor c = database2.dao.getDatabase().rawQuery("select u.* ,b.datetime from tab_user_black as b left join tab_user_detial as u on u.userid = b.userid order by b.datetime desc", null);
		if(c!=null){
			while (c.moveToNext()) {
				UserBaseInfo user = new UserBaseInfo();
				user.setUserid(c.getString(c
						.getColumnIndex("userid")));
				user.setNickname(c.getString(c
						.getColumnIndex("nickname")));
				user.setAvatar(c.getString(c
						.getColumnIndex("avatar")));
				user.setSigntext(c.getString(c
						.getColumnIndex("signtext")));
				user.setRemark(c.getString(c.getColumnIndex("remarkName")));
				user.setAge(c.getString(c.getColumnIndex("age")));
				user.setGender(c.getString(c.getColumnIndex("gender")));
				user.setSignsound(c.getString(c
						.getColumnIndex("signsound")));
				user.setDistance(c.getString(c
						.getColumnIndex("distance")));
				// dateline is filled from the blacklist row's datetime, not from a user column.
				user.setDateline(c
						.getString(c.getColumnIndex("datetime")));
				user.setSignsoundtime(c.getString(c.getColumnIndex("signsoundtime")));
				list.add(user);
			}
			c.close();
		}
		return list;
	}
}
