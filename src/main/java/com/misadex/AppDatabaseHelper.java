/*
 * Opens the app's SQLite files through a greenDAO open helper and keeps one helper per file name
 * in a shared static map. The file name given at construction picks the schema. The file named
 * huihui_common_database_id_users.db gets just two tables and its own two upgrade steps, and any
 * other name gets the parent helper's tables plus a long chain of version steps. The two column
 * probes, hasColumn and hasExactColumn, read SQLite's own catalog so that later steps add a column
 * only when it is absent. onCreate and onUpgrade are the base helper's callbacks, and the upgrade
 * steps are cumulative, so a file several versions behind runs every pending step in one call.
 */
package com.misadex;

import org.greenrobot.greendao.database.Database;

import android.content.Context;
import android.database.Cursor;

import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheOldEntityDao;
import com.rensavio.android.data.db.greendao.AppLogEntityDao;
import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.greendao.EventTrackEntityDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.greendao.HuihuiNoUserCacheEntityDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.greendao.SoundTranslateEntityDao;
import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.greendao.UserLocalEntityDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Overrides both onCreate and onUpgrade. onUpgrade never calls super.onUpgrade, so any upgrade
 * handling the parent helper has does not run for any file, and every schema change on upgrade
 * comes from the steps written here.
 */
public class AppDatabaseHelper extends AdDaoMaster.DevOpenHelper {
    /**
     * Cache of helpers keyed by database file name, filled only by getInstance. Nothing here
     * removes an entry, so a cached helper stays for as long as the class is loaded. Being a
     * HashMap, it also accepts a null key, so a null name gets one cached helper like any other
     * name.
     */
    public static Map<String, AppDatabaseHelper> instances = new HashMap<>();
    /**
     * Copy of the name passed to the constructor. onCreate and onUpgrade compare it with equals
     * against the common file name to choose their branch, so a null or differently spelled name
     * always takes the full-schema branch.
     */
    public String databaseName2;

    /**
     * Builds a helper for one database file. getInstance reuses a cached helper for the same name,
     * whereas calling this directly makes a second helper for a file that may already have one.
     */
    public  AppDatabaseHelper(Context context, String name) {
        super(context, name);
        this.databaseName2 = name;
        AppLog.logDetail("RensaVioOpenHelper","数据库","name:"+name);
    }

    /**
     * Tests whether a column name appears in a table's stored CREATE statement. SQLite keeps that
     * text in sqlite_master and appends each ALTER TABLE ADD column to it, so columns added by
     * earlier steps are seen too. The match is a LIKE substring search, so it is also true when
     * the name is only part of a longer column name, a type or a default; for example, searching
     * tab_user_detial for "text" matches its text-typed columns. LIKE ignores ASCII case and
     * treats "_" in the name as any single character.
     */
    public static boolean hasColumn(Database db, String tableName, String columnName) {
        boolean hasColumn = false;
        Cursor c = null;
        try {
            // Both values go in as bound arguments; the % signs wrapped around the column name are
            // what turn the second test into a contains test.
            String selectColumns = "select * from sqlite_master" + " where name = ?" + " and sql like ?";
            c = db.rawQuery(selectColumns, new String[]{tableName, "%" + columnName + "%"});
            // One matching catalog row is enough. A table that does not exist yields no row and so
            // reads as false, and the calling step then runs its ALTER TABLE against that table.
            if (c != null && c.moveToFirst()) {
                hasColumn = true;
            }
        } catch (Exception e) {

        } finally {
            // The cursor is closed on every path, including after an error has been caught.
            if (c != null) {
                c.close();
            }
        }
        // False here means either that no row matched or that the query threw, since the empty
        // catch drops the error; the upgrade steps treat both the same, as "column absent".
        return hasColumn;
    }

    private static boolean hasExactColumn(Database db, String tableName, String columnName) {
        Cursor c = null;
        try {
            // The table name goes straight into the SQL text, unquoted and unbound, so it must be
            // a plain identifier that needs no quoting.
            c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            while (c != null && c.moveToNext()) {
                // The first column whose name equals the search, ignoring case, returns true at
                // once; the finally block still closes the cursor on that early return.
                if (columnName.equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) {
                    return true;
                }
            }
        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * Returns the one cached helper for dbName and creates it on the first request. The method is
     * synchronized on the class, which makes the check and the put a single step, so two threads
     * asking for the same name at once get the same helper. Only the Context from the first call
     * for a name is used. Example: getInstance(ctx, "a.db") called twice returns the same object,
     * while "b.db" gets a second one.
     */
    public static synchronized AppDatabaseHelper getInstance(Context context, String dbName) {
        if (instances.get(dbName) == null) {
            AppDatabaseHelper rensaVioOpenHelper = new AppDatabaseHelper(context, dbName);
            instances.put(dbName, rensaVioOpenHelper);
        }
        return instances.get(dbName);
    }


    /**
     * For the common file, this creates only the no-user cache table and the event-track table.
     * The boolean is the ifNotExists flag of greenDAO's generated createTable: false gives a plain
     * CREATE TABLE, which would fail if the table were already there, and true lets an existing
     * table pass. Every other name gets the parent's creation instead.
     */
    @Override
    public void onCreate(Database db) {
        // This is an exact, case-sensitive comparison with the stored name, so a name that differs
        // only in case, or that carries a directory prefix, goes to the else branch.
        if ("huihui_common_database_id_users.db".equals(databaseName2)) {
            HuihuiNoUserCacheEntityDao.createTable(db, false);
            EventTrackEntityDao.createTable(db, true);

        } else {
            super.onCreate(db);
        }
        AppLog.logDetail("RensaVioOpenHelper","数据库","onCreate");
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Logs the old and new versions on every call, before any step runs, so the log records
        // the attempt even when a later step throws.
        AppLog.logDetail("RensaVioOpenHelper","数据库","onUpgrade oldVersion："+oldVersion+"，newVersion："+newVersion);
        if ("huihui_common_database_id_users.db".equals(databaseName2)) {
            // This branch tests 127 before 126, the reverse of the ascending order used in the
            // else branch. The two steps touch different tables, so a file below 126 gets both
            // steps whatever their order.
            if (oldVersion < 127) {
                EventTrackEntityDao.createTable(db, true);
            }

            if (oldVersion < 126) {
                //升级到新版必须判断版本号
                try {
                    // Rebuilds the cache table by rename, create, copy and drop. The old table is
                    // moved aside under a temporary name, the current definition is created under
                    // the original name, KEY and JSON are copied over, and the temporary table is
                    // dropped. The copy assumes the new table is named huihui_no_user_cache_db and
                    // has KEY and JSON columns; any other columns in it get their default or NULL.
                    db.execSQL("ALTER TABLE huihui_no_user_cache_db RENAME TO TEMP_HUIHUI_NO_USER_CACHE_ENTITY;");
                    HuihuiNoUserCacheEntityDao.createTable(db, false);
                    // INSERT OR IGNORE skips, without error, any copied row that would break a
                    // constraint of the new table, such as a duplicate key, so the copy as a whole
                    // does not fail on such rows.
                    db.execSQL("INSERT OR IGNORE INTO huihui_no_user_cache_db (KEY, JSON) SELECT KEY, JSON FROM TEMP_HUIHUI_NO_USER_CACHE_ENTITY;");
                    db.execSQL("DROP TABLE TEMP_HUIHUI_NO_USER_CACHE_ENTITY;");
                    //没有必要抛异常，执行失败则重新创建表
                } catch (Exception e) {
                    // When the rebuild throws, the fallback leaves an empty cache table, so the
                    // cached rows are lost but the upgrade carries on. "IF EXISTS" keeps both
                    // drops from failing whichever statement the rebuild stopped at.
                    e.printStackTrace();
                    try {
                        db.execSQL("DROP TABLE IF EXISTS huihui_no_user_cache_db;");
                        db.execSQL("DROP TABLE IF EXISTS TEMP_HUIHUI_NO_USER_CACHE_ENTITY;");
                        HuihuiNoUserCacheEntityDao.createTable(db, false);
                    } catch (Exception e1) {
                        // If the fallback throws too, the error is only printed and onUpgrade
                        // returns normally, with the cache table possibly absent.
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            // Like the blocks below, this one runs for every version older than 2.
            if (oldVersion < 2) {
                // The early steps run ALTER TABLE with no column check. If the column already
                // exists, SQLite raises a duplicate-column error, which propagates out of
                // onUpgrade and stops every step after it. DEFAULT (0) gives existing rows 0 in
                // the new column.
                db.execSQL("ALTER TABLE call_right ADD ifFlicked Integer DEFAULT (0)");
            }
            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE tab_recent_message ADD state Integer DEFAULT (0)");
            }
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE tab_user_detial ADD goldcoin text");
            }

            if (oldVersion < 5) {
                // Every createTable call in this branch passes true, so greenDAO emits CREATE
                // TABLE IF NOT EXISTS and the call passes quietly over a table that is already
                // there.
                MessageCountEntityDao.createTable(db, true);
                // Columns added with a bare text type and no default read as NULL in rows that
                // existed before the step.
                db.execSQL("ALTER TABLE tab_user_detial ADD hobby text");
                db.execSQL("ALTER TABLE tab_user_detial ADD job text");
                db.execSQL("ALTER TABLE tab_user_detial ADD gift_num text");
                db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_value text");
                db.execSQL("ALTER TABLE tab_user_detial ADD star_level text");
                db.execSQL("ALTER TABLE tab_user_detial ADD voice_value text");
                db.execSQL("ALTER TABLE tab_user_detial ADD cdr_time text");
                db.execSQL("ALTER TABLE tab_user_login ADD gender text");
                db.execSQL("ALTER TABLE tab_user_login ADD avatar text");
            }

            if (oldVersion < 6) {
                db.execSQL("ALTER TABLE tab_user_detial ADD allow_call text");
            }
            if (oldVersion < 7) {
                UserMsgConfigEntityDao.createTable(db, true);
            }
            if (oldVersion < 8) {
                UserBehaviorEntityDao.createTable(db, true);
            }
            if (oldVersion < 9) {
                UserGuardEntityDao.createTable(db, true);
            }
            if (oldVersion < 10) {
                db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_honor text");
                db.execSQL("ALTER TABLE tab_user_detial ADD charm_honor text");
                db.execSQL("ALTER TABLE tab_user_detial ADD receive_pictrue text");
            }
            if (oldVersion < 11) {
                DownloadEntityDao.createTable(db, true);
                db.execSQL("ALTER TABLE tab_user_detial ADD vip_level text");
                db.execSQL("ALTER TABLE tab_user_detial ADD avatar_verify text");
            }
            if (oldVersion < 12) {
                TaskUpEntityDao.createTable(db, true);
                TaskBlogEntityDao.createTable(db, true);
            }
            if (oldVersion < 13) {
                db.execSQL("ALTER TABLE tab_user_detial ADD msg_style text");
                db.execSQL("ALTER TABLE tab_user_detial ADD medal_img text");
            }
            if (oldVersion < 14) {
                AdInfoEntityDao.createTable(db, true);
            }
            if (oldVersion < 15) {
                db.execSQL("ALTER TABLE tab_user_detial ADD soundsign_praised text");
                db.execSQL("ALTER TABLE tab_user_detial ADD soundsignpraise text");
            }
            if (oldVersion < 16) {
                // The INTEGER columns in this step have no DEFAULT, so rows written before the
                // step read NULL, not 0, for upstate, retrytime and picnums.
                db.execSQL("ALTER TABLE tab_task_blog_up ADD publictime text");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD description text");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD soundTime text");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD soundPath text");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD upstate INTEGER");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD retrytime INTEGER");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD picnums INTEGER");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD netBlogId text");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD width text");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD height text");
                db.execSQL("ALTER TABLE tab_task_blog_up ADD share text");
            }
            if (oldVersion < 17) {
                db.execSQL("ALTER TABLE tab_user_detial ADD privilege_gold_level text");
                db.execSQL("ALTER TABLE tab_user_detial ADD privilege_purple_level text");
                db.execSQL("ALTER TABLE tab_user_detial ADD privilege_red_level text");
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_type text");
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor_level text");
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor text");
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_name text");
            }
            if (oldVersion < 18) {
                db.execSQL("ALTER TABLE tab_user_detial ADD isliveing text");
                db.execSQL("ALTER TABLE tab_user_detial ADD playurl text");
                db.execSQL("ALTER TABLE tab_user_detial ADD roomid text");
            }
            if (oldVersion < 19) {
                db.execSQL("ALTER TABLE tab_user_detial ADD listincome text");
                db.execSQL("ALTER TABLE tab_user_detial ADD listguild text");
                db.execSQL("ALTER TABLE tab_user_detial ADD guildname text");
                db.execSQL("ALTER TABLE tab_user_detial ADD truenameverify text");
            }
            if (oldVersion < 20) {
                db.execSQL("ALTER TABLE tab_user_detial ADD canlive text");
            }

            if (oldVersion < 21) {
                db.execSQL("ALTER TABLE tab_recent_message ADD gender text");
            }
            if (oldVersion < 22) {
                db.execSQL("ALTER TABLE tab_recent_message ADD weight INTEGER");
                // top gets default 0, so old rows read 0, while weight, which has no default,
                // reads NULL.
                db.execSQL("ALTER TABLE tab_recent_message ADD top INTEGER default 0");
            }

            if (oldVersion < 23) {
                db.execSQL("ALTER TABLE tab_user_detial ADD usersend_call text");
                db.execSQL("ALTER TABLE tab_user_detial ADD usersend_img text");
                db.execSQL("ALTER TABLE tab_user_detial ADD usersend_private_image text");
                db.execSQL("ALTER TABLE tab_user_detial ADD usersend_video text");
                db.execSQL("ALTER TABLE tab_user_detial ADD usersend_msg text");
            }
            if (oldVersion < 24) {
                db.execSQL("ALTER TABLE adinfo ADD style text");
                db.execSQL("ALTER TABLE adinfo ADD src text");
                db.execSQL("ALTER TABLE adinfo ADD show_front text");
                db.execSQL("ALTER TABLE adinfo ADD href text");

                // Besides the schema, this step writes "0" under anim_list_time in the user_sjb
                // preference group. The write comes after the four adinfo ALTERs, so it only
                // happens if they all succeed. The 26 step writes the same value again, so a file
                // upgraded from below 24 gets it written twice, with the same result.
                PreferenceHelper.getInstance().putStringIn("user_sjb", "anim_list_time", "0");
            }
            if (oldVersion < 25) {
                db.execSQL("ALTER TABLE tab_user_detial ADD user_livecar text");
            }
            if (oldVersion < 26) {
                GiftDownloadEntityDao.createTable(db, true);
                PreferenceHelper.getInstance().putStringIn("user_sjb", "anim_list_time", "0");
            }

            if (oldVersion < 27) {
                db.execSQL("ALTER TABLE tab_user_detial ADD family text");
            }

            if (oldVersion < 28) {
                // tab_message and tab_recent_message get the same two columns in one step, so the
                // two tables gain roomID and isatme together.
                db.execSQL("ALTER TABLE tab_message ADD roomID text");
                db.execSQL("ALTER TABLE tab_recent_message ADD roomID text");

                db.execSQL("ALTER TABLE tab_message ADD isatme text");
                db.execSQL("ALTER TABLE tab_recent_message ADD isatme text");
            }
            if (oldVersion < 29) {
                FamilyMemberEntityDao.createTable(db, true);
            }

            if (oldVersion < 30) {
                db.execSQL("ALTER TABLE tab_user_detial ADD display text");
            }

            if (oldVersion < 31) {
                db.execSQL("ALTER TABLE tab_user_detial ADD height text");
                db.execSQL("ALTER TABLE tab_user_detial ADD education text");
            }
            if (oldVersion < 32) {
                db.execSQL("ALTER TABLE tab_user_detial ADD isfavorited text");
            }
            if (oldVersion < 33) {
                db.execSQL("ALTER TABLE tab_user_detial ADD zhouxing text");
            }
            if (oldVersion < 34) {
                db.execSQL("ALTER TABLE tab_user_detial ADD startimg text");
            }
            if (oldVersion < 35) {
                db.execSQL("ALTER TABLE tab_user_detial ADD isliver text");
            }
            if (oldVersion < 36) {
                db.execSQL("ALTER TABLE tab_user_detial ADD duration_verify text");
                db.execSQL("ALTER TABLE tab_user_detial ADD signsound_verify text");
            }
            if (oldVersion < 37) {
                db.execSQL("ALTER TABLE tab_user_detial ADD xingguang text");
            }
            if (oldVersion < 38) {
                // One probe decides for all three columns. If nobility_level is found by the
                // substring match, none of the three is added; otherwise all three ALTERs are
                // attempted with no further checks.
                if (!hasColumn(db, "tab_user_detial", "nobility_level")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD nobility_name text");
                    db.execSQL("ALTER TABLE tab_user_detial ADD nobility_level text");
                    db.execSQL("ALTER TABLE tab_user_detial ADD img_info text");
                }
            }
            if (oldVersion < 39) {
                db.execSQL("ALTER TABLE tab_user_guard ADD anonymity text");

            }

            if (oldVersion < 40) {
                // The three INTEGER columns default to 0, so existing adinfo rows read 0 for
                // end_time, start_time and ad_tag rather than NULL.
                db.execSQL("ALTER TABLE adinfo ADD end_time INTEGER default 0");
                db.execSQL("ALTER TABLE adinfo ADD start_time INTEGER default 0");
                db.execSQL("ALTER TABLE adinfo ADD ad_tag INTEGER default 0");
            }

            if (oldVersion < 41) {
                db.execSQL("ALTER TABLE adinfo ADD timestamp INTEGER default 0");
            }

            if (oldVersion < 42) {
                db.execSQL("ALTER TABLE tab_user_detial ADD charminfo_url text");
                db.execSQL("ALTER TABLE tab_user_detial ADD richinfo_url text");
            }

            if (oldVersion < 43) {
                db.execSQL("ALTER TABLE tab_user_detial ADD real_position text");
            }

            if (oldVersion < 44) {
                db.execSQL("ALTER TABLE tab_user_detial ADD invisible_list text");
                db.execSQL("ALTER TABLE tab_user_detial ADD badge_invisible_status text");
            }
            if (oldVersion < 45) {
                db.execSQL("ALTER TABLE tab_user_guard ADD k_word text");
            }

            if (oldVersion < 46) {
                db.execSQL("ALTER TABLE tab_user_detial ADD watch_angle text");
            }
            if (oldVersion < 47) {
                db.execSQL("ALTER TABLE tab_user_detial ADD nobility_page text");
            }

            if (oldVersion < 48) {
                db.execSQL("ALTER TABLE tab_user_detial ADD private_live text");
            }
            if (oldVersion < 49) {
                db.execSQL("ALTER TABLE tab_user_detial ADD private_button text");
            }
            if (oldVersion < 50) {
                db.execSQL("ALTER TABLE tab_task_blog ADD video_url text");
                db.execSQL("ALTER TABLE tab_task_blog ADD video_time text");
            }
            if (oldVersion < 51) {
                // The UPDATE right after the ALTER sets is_chatters to '1' on every row already in
                // the table. Example: a row present at upgrade time reads '1', while a row
                // inserted later without a value reads the default '0'.
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD is_chatters text DEFAULT '0'");
                db.execSQL("update " + "tab_user_detial" + " set is_chatters='1'");
            }

            if (oldVersion < 52) {
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD show_video text DEFAULT '0'");
            }

            if (oldVersion < 53) {
                db.execSQL("ALTER TABLE " + "tab_message" + " ADD accostText text");
                db.execSQL("ALTER TABLE " + "tab_message" + " ADD giftCancled text DEFAULT '0'");
            }

            if (oldVersion < 54) {
                db.execSQL("ALTER TABLE " + "tab_nearlist" + " ADD tag text");
            }

            if (oldVersion < 55) {
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD message_tips_content text");
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD message_tips_image text");
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD message_tips_tag text");

                db.execSQL("ALTER TABLE " + "tab_message" + " ADD userExt text");
            }

            if (oldVersion < 56) {
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD friendly_icon_show text DEFAULT '0'");
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD friendly_url text");
            }

            if (oldVersion < 57) {
                NewchatTopMessageEntityDao.createTable(db, true);
            }

            // No step tests < 58, so a file at 57 or 58 runs this step but not the 57 one, and a
            // file at 56 runs both.
            if (oldVersion < 59) {
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD friendly text");
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD msglist_redheart_show text");
            }

            if (oldVersion < 60) {
                db.execSQL("ALTER TABLE " + "tab_user_friend" + " ADD blog_general text");
            }

            if (oldVersion < 61) {
                db.execSQL("ALTER TABLE " + "tab_user_friend" + " ADD blog_list text");
            }

            if (oldVersion < 62) {
                db.execSQL("ALTER TABLE " + "tab_user_detial" + " ADD accost_timestamp text DEFAULT '0'");
            }

            if (oldVersion < 63) {
                FriendNewEntityDao.createTable(db, true);
                AppCacheOldEntityDao.createTable(db, true);
            }
            if (oldVersion < 64) {
                db.execSQL("ALTER TABLE tab_recent_message ADD fromUserid text");
                // These are the same giftCancled (default '0') and accostText columns that
                // tab_message received in the 53 step.
                db.execSQL("ALTER TABLE " + "tab_recent_message" + " ADD giftCancled text DEFAULT '0'");
                db.execSQL("ALTER TABLE " + "tab_recent_message" + " ADD accostText text");
                db.execSQL("ALTER TABLE " + "tab_recent_message" + " ADD msgSendType text");
                db.execSQL("ALTER TABLE " + "tab_recent_message" + " ADD localFileName text");
            }
            if (oldVersion < 65) {
                // These CREATE INDEX statements have no IF NOT EXISTS. Index names share one
                // namespace across the whole schema, so an existing index named fromUserid,
                // toUserid or msgID anywhere in the file makes this step throw.
                db.execSQL("CREATE INDEX fromUserid ON tab_message (fromUserid)");
                db.execSQL("CREATE INDEX toUserid ON tab_message (toUserid)");
                db.execSQL("CREATE INDEX msgID ON tab_message (msgID)");
            }

            if (oldVersion < 66) {
                // SQLite ignores the (14) size in BIGINT(14): the column gets INTEGER affinity,
                // and old rows read 0.
                db.execSQL("ALTER TABLE tab_message ADD retractTime BIGINT(14) default 0");
            }

            // No step tests < 67, so files at 66 or 67 both start from this step.
            if (oldVersion < 68) {
                // The index is named userid, and like the 65 step it is created without a check
                // for an existing index of that name.
                db.execSQL("CREATE INDEX" + " userid ON " + "tab_user_detial" + " (userid)");
            }

            if (oldVersion < 69) {
                db.execSQL("ALTER TABLE tab_user_detial ADD from_type " + "INTEGER default 0");
            }
            // No step tests < 70, so files at 69 or 70 both run this step next.
            if (oldVersion < 71) {
                ChatUserExtCacheEntityDao.createTable(db, true);
            }

            if (oldVersion < 72) {
                // This step and the next log a line each time they run, so the log shows which of
                // them a given upgrade went through.
                AppLog.logDetail("RensaVioOpenHelper","数据库","小于72 升级一次");
                AppCacheEntityDao.createTable(db, true);
            }
            if (oldVersion < 73) {
                AppLog.logDetail("RensaVioOpenHelper","数据库","小于73 升级一次");
                AccostEntityDao.createTable(db, true);
            }

            if (oldVersion < 74) {
                db.execSQL("ALTER TABLE tab_user_detial ADD msglist_friendly text");
            }

            if (oldVersion < 75) {
                db.execSQL("ALTER TABLE tab_user_detial ADD remark_nearby text");
            }

            if (oldVersion < 76) {
                db.execSQL("ALTER TABLE tab_task_blog ADD topicType text");
            }
            /*更新表*/
            if (oldVersion < 77) {
                // gameState defaults to 0 for existing messages. The userExt added to
                // tab_recent_message matches the column tab_message got in the 55 step.
                db.execSQL("ALTER TABLE " + "tab_message" + " ADD gameState INTEGER default 0");
                db.execSQL("ALTER TABLE " + "tab_recent_message" + " ADD userExt text");
            }
            /*更新表*/
            if (oldVersion < 78) {
                db.execSQL("ALTER TABLE " + "tab_recent_message" + " ADD fileLength INTEGER default 0");
            }

            if (oldVersion < 79) {
                db.execSQL("ALTER TABLE tab_family_member ADD roomid text");
            }
            if (oldVersion < 80) {
                DynamicNoticeEntityDao.createTable(db, true);
            }

            // Files at 80 or 81 both run this step. From here on most ALTERs sit behind a
            // hasColumn probe, so a column already present, for example in a table created earlier
            // in the same run, is not added a second time.
            if (oldVersion < 82) {
                if (!hasColumn(db, "tab_dynamic_notice", "notice_id")) {
                    db.execSQL("ALTER TABLE tab_dynamic_notice ADD notice_id text");
                }
            }

            if (oldVersion < 83) {
                if (!hasColumn(db, "tab_user_detial", "crown")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD crown text");
                }
            }

            if (oldVersion < 84) {
                ExpressionEntityDao.createTable(db, true);
            }
            if (oldVersion < 85) {
                RoomMessageEntityDao.createTable(db, true);
            }
            if (oldVersion < 86) {
                DynamicDraftEntityDao.createTable(db, true);
            }
            if (oldVersion < 87) {
                AvatarAlbumEntityDao.createAvatarAlbumTable(db, true);
            }
            if (oldVersion < 88) {
                if (!hasColumn(db, "tab_user_detial", "location")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD location text");
                }

                if (!hasColumn(db, "tab_recent_message", "mwStatus")) {
                    db.execSQL("ALTER TABLE tab_recent_message ADD mwStatus text");
                }
            }
            if (oldVersion < 89) {
                if (!hasColumn(db, "tab_user_detial", "registertime")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD registertime text");
                }
            }

            if (oldVersion < 90) {
                if (!hasColumn(db, "tab_user_friend", "handle_notice")) {
                    db.execSQL("ALTER TABLE tab_user_friend ADD handle_notice text");
                }
            }
            if (oldVersion < 91) {
                // Each probe is per table: this step adds is_red_name_list to tab_recent_message,
                // and the 92 step probes tab_user_detial separately for the same name.
                UserLocalEntityDao.createTable(db, true);

                if (!hasColumn(db, "tab_user_detial", "car_icon")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD car_icon text");
                }

                if (!hasColumn(db, "tab_recent_message", "is_red_name_list")) {
                    db.execSQL("ALTER TABLE tab_recent_message ADD is_red_name_list text");
                }
            }

            if (oldVersion < 92) {
                if (!hasColumn(db, "tab_user_detial", "is_red_name_list")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD is_red_name_list text");
                }
            }


            if (oldVersion < 93) {
                if (!hasColumn(db, "tab_recent_message", "saccost_girl_replay")) {
                    db.execSQL("ALTER TABLE tab_recent_message ADD saccost_girl_replay text");
                }
                if (!hasColumn(db, "tab_recent_message", "saccost_boy_replay")) {
                    db.execSQL("ALTER TABLE tab_recent_message ADD saccost_boy_replay text");
                }
                if (!hasColumn(db, "tab_recent_message", "system_accost_tag")) {
                    db.execSQL("ALTER TABLE tab_recent_message ADD system_accost_tag text");
                }
            }

            if (oldVersion < 94) {
                if (!hasColumn(db, "tab_user_detial", "show_tree")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD show_tree text");
                }
            }
            if (oldVersion < 95) {
                if (!hasColumn(db, "tab_user_detial", "video_redpoint")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD video_redpoint text");
                }
            }
            if (oldVersion < 96) {
                // If UserBehavior was created earlier in this same run and already has these
                // columns, the probes skip the ALTERs; otherwise each column is added on its own.
                if (!hasColumn(db, "UserBehavior", "isReply")) {
                    db.execSQL("ALTER TABLE UserBehavior ADD isReply integer");
                }
                if (!hasColumn(db, "UserBehavior", "replyType")) {
                    db.execSQL("ALTER TABLE UserBehavior ADD replyType integer");
                }
                if (!hasColumn(db, "UserBehavior", "replyName")) {
                    db.execSQL("ALTER TABLE UserBehavior ADD replyName text");
                }
                if (!hasColumn(db, "UserBehavior", "replyContent")) {
                    db.execSQL("ALTER TABLE UserBehavior ADD replyContent text");
                }
            }
            if (oldVersion < 97) {
                if (!hasColumn(db, "tab_user_detial", "msglist_hollow_show")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD msglist_hollow_show text");
                }
                if (!hasColumn(db, "tab_user_detial", "isfollowed")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD isfollowed text");
                }
            }
            if (oldVersion < 98) {
                if (!hasColumn(db, "tab_user_detial", "love_crystal_icon")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD love_crystal_icon text");
                }
            }
            if (oldVersion < 99) {
                if (!hasColumn(db, "tab_user_detial", "love_looks_icon")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD love_looks_icon text");
                }
            }
            if (oldVersion < 100) {
                if (!hasColumn(db, "tab_nearlist", "signsound_show")) {
                    db.execSQL("ALTER TABLE tab_nearlist ADD signsound_show text");
                }
                AppLogEntityDao.createTable(db,true);
            }
            if (oldVersion < 101) {
                if (!hasColumn(db, "tab_user_detial", "medal_position")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD medal_position text");
                }
                UserServerDataEntityDao.createTable(db, true);
            }

            if (oldVersion < 102) {
                if (!hasColumn(db, "tab_message", "realRead")) {
                    db.execSQL("ALTER TABLE tab_message ADD realRead integer");
                }
            }
            if (oldVersion < 103) {
                if (!hasColumn(db, "tab_recent_message", "chatRoomType")) {
                    db.execSQL("ALTER TABLE tab_recent_message ADD chatRoomType text");
                }
            }

            if (oldVersion < 104) {
                // The "vip" check compares whole column names, so "vip_level", which is added at
                // the 11 step, does not count as "vip".
                if (!hasExactColumn(db, "tab_user_detial", "vip")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD vip text");
                }
                // From here on hasColumn's substring match applies again, so any longer column
                // name containing xq_status, animation or photos would satisfy these probes.
                if (!hasColumn(db, "tab_user_detial", "xq_status")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD xq_status text");
                }
                if (!hasColumn(db, "tab_user_detial", "animation")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD animation text");
                }
                if (!hasColumn(db, "tab_user_detial", "photos")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD photos text");
                }
            }
            if (oldVersion < 105) {
                // The isRedName probe ignores letter case, so a column spelled isredname would
                // also stop the ALTER.
                if (!hasColumn(db, "tab_user_detial", "isRedName")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD isRedName text");
                }
                if (!hasColumn(db, "tab_recent_message", "showTips")) {
                    db.execSQL("ALTER TABLE tab_recent_message ADD showTips text");
                }
                // showTips is probed separately for each table, so either table can gain the
                // column whether or not the other already has it.
                if (!hasColumn(db, "tab_message", "showTips")) {
                    db.execSQL("ALTER TABLE tab_message ADD showTips text");
                }
            }
            if (oldVersion < 106) {
                if (!hasColumn(db, "tab_message", "audioVideoState")) {
                    db.execSQL("ALTER TABLE tab_message ADD audioVideoState text");
                }
            }


            if (oldVersion < 107) {
                if (!hasColumn(db, "tab_user_detial", "user_desc")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD user_desc text");
                }
            }
            if (oldVersion < 108) {
                if (!hasColumn(db, "tab_user_detial", "remark_with_icon")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD remark_with_icon text");
                }
            }

            if (oldVersion < 109) {
                if (!hasColumn(db, "tab_user_detial", "signtext_prefix")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD signtext_prefix text");
                }
            }

            if (oldVersion < 110) {
                if (!hasColumn(db, "tab_user_detial", "login_desc")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD login_desc text");
                }
                if (!hasColumn(db, "tab_user_detial", "mobile_verify")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD mobile_verify text");
                }
                if (!hasColumn(db, "tab_user_detial", "real_verify")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD real_verify text");
                }
            }
            if (oldVersion < 111) {
                // Steps that only create a table with the true flag can run on a file that already
                // has the table without error; the column steps rely on their probes to get the
                // same effect.
                LocalMessageIdEntityDao.createTable(db, true);
            }

            if (oldVersion < 112) {
                if (!hasColumn(db, "tab_user_detial", "improve_data")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD improve_data text");
                }
            }

            if (oldVersion < 113) {
                if (!hasColumn(db, "tab_user_detial", "set_pwd")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD set_pwd text");
                }
            }

            if (oldVersion < 114) {
                if (!hasColumn(db, "tab_user_detial", "favorited_status")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD favorited_status text");
                }
                if (!hasColumn(db, "tab_user_detial", "is_light")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD is_light text");
                }

                if (!hasColumn(db, "tab_user_detial", "boom_light_tag")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD boom_light_tag text");
                }
            }

            if (oldVersion < 115) {
                if (!hasColumn(db, "tab_user_detial", "face_num")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD face_num text");
                }
            }

            if (oldVersion < 116) {
                SoundTranslateEntityDao.createTable(db, true);
            }

            if (oldVersion < 117) {
                if (!hasColumn(db, "tab_message", "serverId")) {
                    db.execSQL("ALTER TABLE tab_message ADD serverId text");
                }
            }

            if (oldVersion < 118) {
                MessageIdEntityDao.createTable(db, true);
            }

            if (oldVersion < 119) {
                if (!hasColumn(db, "tab_user_detial", "real_city")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD real_city text");
                }
            }

            // No step tests < 120, < 121 or < 122, so a file at any version from 119 to 122 goes
            // straight to this step.
            if (oldVersion < 123) {
                if (!hasColumn(db, "tab_user_detial", "time_video")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD time_video text");
                }

                if (!hasColumn(db, "tab_user_detial", "support_video")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD support_video text");
                }
            }

            if (oldVersion < 124) {
                if (!hasColumn(db, "tab_user_detial", "invite_tag")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD invite_tag text");
                }
                if (!hasColumn(db, "tab_user_detial", "invite_text")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD invite_text text");
                }
            }

            if (oldVersion < 125) {
                if (!hasColumn(db, "UserBehavior", "replyExt")) {
                    db.execSQL("ALTER TABLE UserBehavior ADD replyExt replyExt");
                }
                if (!hasColumn(db, "tab_user_detial", "intimacy_level_list_icon")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD intimacy_level_list_icon text");
                }
            }

            // In this branch no step tests < 126 or < 127, so a file at 125, 126 or 127 goes on to
            // this step next.
            if (oldVersion < 128) {
                if (!hasColumn(db, "tab_message", "accostImgUrl")) {
                    db.execSQL("ALTER TABLE tab_message ADD accostImgUrl text");
                }
            }

            if (oldVersion < 129) {
                if (!hasColumn(db, "tab_user_detial", "intimacy_reward")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD intimacy_reward text");
                }
            }

            // This is the last step. A file at 130 or later runs no step in this branch, and the
            // common-file branch has no step above 127.
            if (oldVersion < 130) {
                if (!hasColumn(db, "tab_user_detial", "intimacy_conf")) {
                    db.execSQL("ALTER TABLE tab_user_detial ADD intimacy_conf text");
                }
            }

        }

    }
}
