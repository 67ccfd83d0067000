/*
 * Creates and migrates an SQLite database file whose name is a caller-supplied prefix plus
 * "_users.db". The file holds message, conversation, user profile, contact, upload task, download,
 * ad and family tables. getInstance keeps one helper per prefix, and SQLiteOpenHelper opens the
 * file lazily. On first open it calls onCreate, which writes the whole current schema directly.
 * When the stored version is below 130 it calls onUpgrade instead, which replays numbered steps,
 * using hasColumn to skip ALTERs whose columns an earlier CREATE already declared. A schema change
 * has to appear in both paths, or new and upgraded files end up with different tables.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据库的创建和升级
 *
 */
@Deprecated
public class UserDBHelper extends SQLiteOpenHelper {
    /**
     * Cache of helpers keyed by the raw dbFileName prefix, not the full file name, so "abc" and
     * "abc_users.db" would be two different keys. It is written only inside the synchronized
     * getInstance, and nothing in this class removes entries, so a helper stays cached for the
     * life of the process once created.
     */
    public static Map<String, UserDBHelper> instances = new HashMap<String, UserDBHelper>();
    /**
     * SQLiteOpenHelper compares this number with the file's stored user_version. If the stored
     * value is lower, it calls onUpgrade(old, 130). If equal, it does nothing. If higher, it calls
     * onDowngrade, which throws by default. The numbered upgrade steps stop at 72, so a file
     * stored at any version from 72 to 129 gets no schema change and only has its version number
     * raised to 130.
     */
    private static final int version = 130;

    /**
     * The file name is the prefix with "_users.db" appended, e.g. "abc" gives "abc_users.db"; the
     * null factory means default cursors are used. Constructing the helper does not open the file;
     * that happens on the first getReadableDatabase or getWritableDatabase, which is when onCreate
     * or onUpgrade run. Calling this constructor directly bypasses the instances cache, so two
     * helpers could then point at the same file.
     */
    public UserDBHelper(Context context, final String dbFileName) {
        super(context, dbFileName + "_users.db", null, version);
    }
    
    //判断字段名字是否在
    public static boolean hasColumn(SQLiteDatabase database, String tableName, String columnName) {
    	// The result starts false and becomes true only when the lookup finds a row, so every
    	// failure path reports the column as absent.
    	boolean result = false;
    	Cursor cursor = null;
    	try {
    		// Finds the sqlite_master row for the table and tests its stored CREATE text for the
    		// column name. SQLite rewrites that text on ALTER TABLE ADD COLUMN, so columns added
    		// later are found too. This is a text match, not a parse: LIKE ignores ASCII case, %
    		// and _ in the name act as wildcards, and any substring counts. For example, probing
    		// "tag" on adinfo would return true because "ad_tag" contains it.
    		String sql = "select * from sqlite_master where name = ? and sql like ?";
			// Both values are bound as parameters rather than spliced into the SQL. Wrapping the
			// name in % turns it into a contains-pattern, e.g. "publictime" becomes
			// "%publictime%".
			String[] args = {tableName, "%" + columnName + "%"};
			cursor = database.rawQuery(sql, args);
    		// Any returned row means a match. A missing table or a name absent from the CREATE
    		// text gives an empty cursor, and so false.
    		if (null != cursor && cursor.moveToFirst()) {
    			result = true;
    		}
    	} catch (Exception e) {
    		// Any exception from the query is swallowed and reported as false. In onUpgrade a
    		// false result makes the guarded block run its ALTERs.
    		result = false;
    	} finally {
    		// The cursor is closed on both the normal and the exception path. It stays null if
    		// rawQuery itself threw, hence the null check.
    		if(null != cursor) {
        		cursor.close();
        	}
    	}
    	return result;
    }

    /**
     * Synchronized on the class, so two threads asking for the same prefix cannot both create a
     * helper. The Context from the call that creates the helper is the one it keeps; Contexts
     * passed on later calls for that prefix are not used.
     */
    public static synchronized UserDBHelper getInstance(Context context, final String dbFileName) {
        // Both calls run each time getInstance is called, including when a cached helper is
        // returned, before the map is consulted.
        AppLog.logDetail("UserDBHelper", "数据库", "UserDBHelper getInstant ");
        AppLog2.reportException("UserDBHelper 访问");
        // An absent key and a key mapped to null are treated alike. Either way a new helper is
        // created and stored, and then read back below.
        if (instances.get(dbFileName) == null) {
            UserDBHelper instance = new UserDBHelper(context, dbFileName);
            instances.put(dbFileName, instance);
        }
        return instances.get(dbFileName);
    }

    /**
     * Runs once, when the file has no schema yet, inside a transaction that SQLiteOpenHelper
     * opens. If any statement throws, everything rolls back and the next open tries again. It
     * builds the final schema itself and never calls onUpgrade, after which the stored version is
     * set to 130. It ends by delegating to ChatUserExtCacheTable.createTable and
     * FriendTableCreator.createTable with true, the same calls as upgrade steps 71 and 72.
     */
    @Override
    public void onCreate(SQLiteDatabase database) throws SQLException {
        //消息表
        StringBuilder sql = new StringBuilder();
        // tab_message is the only table dropped before creation. Every other CREATE here uses IF
        // NOT EXISTS and would keep an existing definition, so only tab_message is guaranteed to
        // get exactly this column set.
        database.execSQL("drop table if exists tab_message;");
        sql.append("CREATE TABLE IF NOT EXISTS tab_message (");
        // AUTOINCREMENT makes SQLite keep the highest id in sqlite_sequence, so ids of deleted
        // rows are never handed out again.
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("msgID text,");
        sql.append("roomID text,");
        // On a new file isatme defaults to '0'. Upgrade step 28 adds it with no default, so on
        // upgraded files a row inserted without isatme holds NULL instead.
        sql.append("isatme text DEFAULT '0',");
        sql.append("showName text,");
        sql.append("state INTEGER,");
        sql.append("commType INTEGER,");
        sql.append("body text,");
        sql.append("distance text,");
        sql.append("createTime text,");
        // The declared type contains "INT", so the column gets INTEGER affinity and the (14) is
        // ignored. There is no default here, while upgrade step 66 adds it with default 0. An
        // insert that omits retractTime therefore stores NULL on new files and 0 on upgraded ones.
        sql.append("retractTime BIGINT(14),");
        sql.append("msgSendType text,");
        sql.append("localFileName text,");
        sql.append("fileLength INTEGER,");
        sql.append("fromUserid text,");
        sql.append("toUserid text,");
        sql.append("userExt text,");
        sql.append("ack INTEGER,");
        sql.append("giftCancled text DEFAULT '0',");
        sql.append("accostText text,");
        sql.append("flowerNumber INTEGER DEFAULT 0,");
        sql.append("ackTime text");
        sql.append(");");
        database.execSQL(sql.toString());
        // Plain CREATE INDEX throws if an index of that name already exists. Index names are
        // shared across the whole file, so "fromUserid", "toUserid", "msgID" and "userid" cannot
        // be reused for another index. Upgrade step 65 creates these same three for older files.
        database.execSQL("CREATE INDEX fromUserid ON tab_message (fromUserid)");
        database.execSQL("CREATE INDEX toUserid ON tab_message (toUserid)");
        database.execSQL("CREATE INDEX msgID ON tab_message (msgID)");


        sql = new StringBuilder();
        // tab_recent_message gets no index in either path, so lookups by userid scan the table.
        sql.append("CREATE TABLE IF NOT EXISTS tab_recent_message (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("msgID text,");
        sql.append("roomID text,");
        sql.append("isatme text DEFAULT '0',");
        // weight and top match upgrade step 22; top defaults to 0 in both paths.
        sql.append("weight INTEGER,");
        sql.append("top INTEGER default 0,");
        sql.append("showName text,");
        sql.append("gender text,");
        sql.append("newNum INTEGER,");
        sql.append("message text,");
        sql.append("commType INTEGER,");
        // state has no default here, while upgrade step 3 adds it with DEFAULT (0). A row inserted
        // without state is NULL on new files and 0 on upgraded ones.
        sql.append("state INTEGER,");
        sql.append("distance text,");
        sql.append("createTime text,");
        sql.append("userid text,");//这个是会话id, 有可能是 toUserid, 也有可能为 fromUserid
        sql.append("fromUserid text,");
        sql.append("giftCancled text DEFAULT '0',");
        sql.append("accostText text,");
        sql.append("msgSendType text,");
        sql.append("localFileName text,");
        sql.append("flag INTEGER default 0");
        sql.append(");");
        database.execSQL(sql.toString());

        sql = new StringBuilder();
        // Almost every column in this table is declared text, so numeric-looking values compare as
        // strings. For example, age '9' sorts after '10' unless a query casts them. Upgrade steps
        // across most versions from 4 to 69 add these columns one by one for older files.
        sql.append("CREATE TABLE IF NOT EXISTS tab_user_detial (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("username text,");
        sql.append("mobile text,");
        sql.append("avatar text,");
        sql.append("avatar_large text,");
        sql.append("nickname text,");
        sql.append("remarkName text,");
        sql.append("birthday text,");
        sql.append("age text,");
        sql.append("isliveing text,");//是否正在直播
        sql.append("playurl text,");//播放链接
        sql.append("roomid text,");//聊天室id
        sql.append("guildname text,");//帮会名字
        sql.append("truenameverify text,");//是否验证了身份证
        sql.append("gender text,");
        sql.append("signsound text,");
        sql.append("signtext text,");
        sql.append("signsoundstatus text,");
        sql.append("charm text,");
        sql.append("followers text,");
        sql.append("following text,");
        sql.append("pictrues text,");
        sql.append("distance text,");
        sql.append("job text,");
        sql.append("hobby text,");
        sql.append("gift_num text,");
        sql.append("tuhao_value text,");
        sql.append("tuhao_honor text,");
        sql.append("charm_honor text,");
        sql.append("receive_pictrue text,");
        sql.append("avatar_verify text,");
        sql.append("user_livecar text,");
        sql.append("family text,");
        sql.append("height text,");
        sql.append("education text,");
        sql.append("zhouxing text,");
        sql.append("isliver text,");//是否主播
        sql.append("xingguang text,");//星光等级
        sql.append("charminfo_url text,");//魅力规则url
        sql.append("richinfo_url text,");//财富规则url
        sql.append("real_position text,");//默认位置
        sql.append("nobility_name text,");//爵位名字
        sql.append("img_info text,");
        sql.append("nobility_level text,");
        sql.append("nobility_page text,");
        // These three columns have no declared type, so SQLite gives them BLOB affinity and stores
        // values exactly as bound. Upgrade step 55 declares them text, so on upgraded files
        // numbers bound here would be stored as text.
        sql.append("message_tips_content,");//聊天窗口提示语
        sql.append("message_tips_image,");//聊天窗口提示语背景图
        sql.append("message_tips_tag,");//聊天背景是否换颜色
        sql.append("badge_invisible_status text,");
        sql.append("invisible_list text,");
        sql.append("watch_angle text,");
        // The default is the string '0', not the integer 0, which matters for queries comparing
        // with = 0 versus = '0'.
        sql.append("friendly_icon_show text DEFAULT '0',");
        sql.append("friendly_url text,");
        sql.append("friendly text,");
        sql.append("msglist_redheart_show text,");
        sql.append("soundsign_praised text,");
        sql.append("soundsignpraise text,");
        sql.append("signsound_verify text,");
        sql.append("duration_verify text,");
        sql.append("accost_timestamp text DEFAULT '0',");
        // Matches upgrade step 69, so both paths give existing and new rows 0 when from_type is
        // omitted.
        sql.append("from_type INTEGER DEFAULT 0,");
        sql.append("goldcoin text,");
        sql.append("star_level text,");
        sql.append("voice_value text,");
        sql.append("cdr_time text,");
        sql.append("allow_call text,");
        sql.append("vip_level text,");
        sql.append("msg_style text,");
        sql.append("medal_img text,");
        sql.append("privilege_gold_level text,");
        sql.append("privilege_purple_level text,");
        sql.append("privilege_red_level text,");
        sql.append("listincome text,");
        sql.append("listguild text,");
        sql.append("canlive text,");
        sql.append("usersend_call text,");
        sql.append("usersend_img text,");
        sql.append("usersend_private_image text,");
        sql.append("usersend_video text,");
        sql.append("usersend_msg text,");
        sql.append("display text,");
        sql.append("isfavorited text,");
        sql.append("startimg text,");
        sql.append("private_live text,");
        sql.append("private_button text,");
        // New files default every row to '0'. Upgrade step 51 instead sets all rows already
        // present to '1' and leaves later inserts at '0'.
        sql.append("is_chatters text DEFAULT '0',");
        sql.append("show_video text DEFAULT '0',");
        //判断更新语音签名没有
        sql.append("signsoundtime text");// unix时间,秒
        sql.append(");");
        database.execSQL(sql.toString());
        // This is the same index upgrade step 68 adds for older files; like the tab_message
        // indexes, it fails if an index named userid already exists.
        database.execSQL("CREATE INDEX userid ON tab_user_detial (userid)");

        sql = new StringBuilder();
        // Each row pairs a userid with a datetime string. There is no unique index, so the same
        // userid can appear more than once.
        sql.append("CREATE TABLE IF NOT EXISTS tab_user_black (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("datetime text");
        sql.append(");");
        database.execSQL(sql.toString());

        sql = new StringBuilder();
        // blog_general and blog_list reach older files through upgrade steps 60 and 61.
        sql.append("CREATE TABLE IF NOT EXISTS tab_user_friend (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("follow text,");
        sql.append("fromdate text,");
        sql.append("todate text,");
        sql.append("blog_general text,");
        sql.append("blog_list text");
        sql.append(");");
        database.execSQL(sql.toString());

        sql = new StringBuilder();
        // tag reaches older files through upgrade step 54.
        sql.append("CREATE TABLE IF NOT EXISTS tab_nearlist (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("tag text");
        sql.append(");");
        database.execSQL(sql.toString());
        
        // 存放登陆后的user数据
        sql = new StringBuilder();
        // gender and avatar reach older files through upgrade step 5. Every column is text,
        // including loginUserName and userloginTime.
        sql.append("CREATE TABLE IF NOT EXISTS tab_user_login (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("loginUserName text,");
        sql.append("userCountry text,");
        sql.append("userPassword text,");
        sql.append("token text,");
        sql.append("userid text,");
        sql.append("isblank text,");
        sql.append("gender text,");
        sql.append("avatar text,");
        sql.append("userloginTime text");
        sql.append(");");
        database.execSQL(sql.toString());
        // 存放登陆后的user数据end

        // 存放视频聊天权问题
        sql = new StringBuilder();
        // right defaults to 1 and ifFlicked to 0, so a row inserted with only userid reads back as
        // 1 and 0. ifFlicked reaches older files through the first upgrade step.
        sql.append("CREATE TABLE IF NOT EXISTS call_right (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("right INTEGER DEFAULT 1,");
        sql.append("ifFlicked INTEGER DEFAULT 0");
        sql.append(");");
        database.execSQL(sql.toString());
        // 存放视频聊天权问题End

        // 判断是否来过未读消息
        sql = new StringBuilder();
        // Identical to the table upgrade step 5 creates; it holds only messageid strings, with no
        // unique constraint.
        sql.append("CREATE TABLE IF NOT EXISTS tab_message_count (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("messageid text");
        sql.append(");");
        database.execSQL(sql.toString());
        // 判断是否来过未读消息end

        //是否删除自动解锁的聊天
        sql = new StringBuilder();
        // Same definition as upgrade step 7. islock and unlockNum are text, so unlockNum compares
        // as a string.
        sql.append("CREATE TABLE IF NOT EXISTS tab_user_msg_config (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("islock text,");
        sql.append("unlockNum text");
        sql.append(");");
        database.execSQL(sql.toString());
        //是否删除自动解锁的聊天end

        // 判断用户对某个用户的输入方式
        sql = new StringBuilder();
        // Unlike most tables here, this one has no IF NOT EXISTS, so it throws if UserBehavior
        // already exists, which rolls back the whole creation.
        sql.append("CREATE TABLE UserBehavior (");
        sql.append("_id integer NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE");
        sql.append(", toUserId varchar(255) NOT NULL");
        sql.append(", inputWay integer DEFAULT 0");// 0表示通过文本输入，1表示用语音输入
        sql.append(", draft text");
        sql.append(")");
        database.execSQL(sql.toString());
        // The unique index allows at most one row per toUserId. A plain insert for an id that
        // already has a row fails with a constraint error unless it uses a conflict strategy such
        // as replace.
        database.execSQL("CREATE UNIQUE INDEX toUserId_index ON UserBehavior (toUserId);");

        // 判断用户对某个用户的输入方式end
        
        //守护用户
        sql = new StringBuilder();
        // The column set matches upgrade step 9, which is why step 17 can test watch_type to
        // decide whether the watch columns are already present.
        sql.append("CREATE TABLE IF NOT EXISTS tab_user_guard (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("avatar text,");
        sql.append("username text,");
        sql.append("nickname text,");
        sql.append("k_word text,");
        sql.append("friendly text,");
        sql.append("is_angel text,");
        sql.append("watch_type text,");//是否隐身显示.值为 1, 则为匿名
        sql.append("watch_honor_level text,");//等级
        sql.append("watch_honor text,");//title
        sql.append("watch_name text,");//名字
        sql.append("anonymity text,");
        sql.append("relation_userid text"); //对应的会员的id
        sql.append(");");
        database.execSQL(sql.toString());
        //守护用户 end

        //下载表
        sql = new StringBuilder();
        // fileUrl may not be null, and downloadId is -1 when an insert omits it.
        sql.append("CREATE TABLE IF NOT EXISTS downloads (");
        sql.append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
        sql.append("fileUrl text not null,");
        sql.append("filePath text,");
        sql.append("downloadId integer default -1");
        sql.append(");");
        database.execSQL(sql.toString());
        // With this unique index a URL maps to at most one row. Like UserBehavior, the same table
        // and index are created in upgrade step 11.
        database.execSQL("CREATE UNIQUE INDEX fileUrl_index ON downloads (fileUrl);");

        //开放平台发布Blog
        sql = new StringBuilder();
        // Same definition as in upgrade steps 12 and 16.
        sql.append("CREATE TABLE IF NOT EXISTS tab_task_blog_up (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("taskType text,");//任务id type
        sql.append("localPath text,");//地址 path 可以是本地也可以是网络路径
        sql.append("netPath text,");//对应后端接口上传成功后的地址
        sql.append("upstate INTEGER,");//当前id上传状态
        sql.append("isFirstBlog INTEGER,");//是否不是第一条上传的数据
        sql.append("width text,");//宽
        sql.append("height text,");//高
        sql.append("filetype INTEGER,");//类型 1表示文本 2表示图片 3表示视频
        sql.append("filelengh text,");//对应内容的时间或文件大小 typetext：null 图片为null 视频为上传的文件大小
        sql.append("taskUploadCount INTEGER");//上传对应视频的次数
        sql.append(");");
        database.execSQL(sql.toString());

        //开放平台专用BLOGID
        sql = new StringBuilder();
        // This full definition already includes video_url and video_time. Upgrade step 12 uses the
        // same text, so the hasColumn guards in steps 16 and 50 skip their ALTERs on files that
        // passed through step 12.
        sql.append("CREATE TABLE IF NOT EXISTS tab_task_blog (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");//任务id
        sql.append("publictime text,");//对应时间
        sql.append("description text,");//描述
        sql.append("soundTime text,");
        sql.append("soundPath text,");//地址
        sql.append("upstate INTEGER,");//当前id上传状态
        sql.append("retrytime INTEGER,");//重试次数
        sql.append("picnums INTEGER,");//上传的图片数
        sql.append("netBlogId text,");//上传网络先返回的blogid
        sql.append("width text,");//宽
        sql.append("height text,");//高
        sql.append("share text,");//分享
        sql.append("video_url text,");//视频小图连接
        sql.append("video_time text,");//视频时长
        sql.append("taskBlogId text");//本地任务id
        sql.append(");");
        database.execSQL(sql.toString());

        // 用来存动画列表显示的gift数据
        sql = new StringBuilder();
        // Same definition as upgrade step 26; state has no default.
        sql.append("CREATE TABLE IF NOT EXISTS gift_downloads (");
        sql.append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
        sql.append("gift_id text,");
        sql.append("gift_type text,");
        sql.append("gift_anim_zip text,");
        sql.append("time_stamp text,");
        sql.append("state INTEGER");
        sql.append(");");
        database.execSQL(sql.toString());
        // 用来存动画列表显示的数据

        //启动页广告
        sql = new StringBuilder();
        // VARCHAR gets TEXT affinity in SQLite, the same as the "text" type upgrade step 24 uses
        // for style, src, show_front and href, so both paths store these alike.
        sql.append("CREATE TABLE IF NOT EXISTS adinfo(");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("id VARCHAR,");
        sql.append("url VARCHAR,");
        sql.append("duration VARCHAR,");
        sql.append("type VARCHAR,");
        sql.append("style VARCHAR,");
        sql.append("src VARCHAR,");
        sql.append("show_front VARCHAR,");
        sql.append("href VARCHAR,");
        sql.append("content VARCHAR,");
        sql.append("failtime VARCHAR,");
        // These four defaults of 0 match upgrade steps 40 and 41.
        sql.append("end_time INTEGER default 0,");
        sql.append("start_time INTEGER default 0,");
        sql.append("ad_tag INTEGER default 0,");
        sql.append("timestamp INTEGER default 0");//接口存值的时间戳
        sql.append(");");
        database.execSQL(sql.toString());

        //家族成员列表
        sql = new StringBuilder();
        // Same definition as upgrade step 29. status and timestamp are INTEGER with no default;
        // the rest are text.
        sql.append("CREATE TABLE IF NOT EXISTS tab_family_member (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("role text,");
        sql.append("role_name text,");
        sql.append("avatar text,");
        sql.append("userid text,");
        sql.append("nickname text,");
        sql.append("gender text,");
        sql.append("age text,");
        sql.append("tuhao_honor text,");
        sql.append("charm_honor text,");
        sql.append("xingguang_level text,");
        sql.append("xingguang_icon text,");
        sql.append("dedicate text,");
        sql.append("reason text,");
        sql.append("status INTEGER,");
        sql.append("timestamp INTEGER");
        sql.append(");");
        database.execSQL(sql.toString());
        
        //存储消息顶部消息的表
        sql = new StringBuilder();
        // fromUserid has no declared type, so it takes BLOB affinity here and in upgrade step 57
        // alike.
        sql.append("CREATE TABLE IF NOT EXISTS tab_newchat_top_message (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("title text,");
        sql.append("body text,");
        sql.append("text text,");
        sql.append("fromUserid,");
        sql.append("tag text");
        sql.append(");");
        database.execSQL(sql.toString());
        
        //最新的新的回话的信息
        sql = new StringBuilder();
        // Same definition as upgrade step 63. The two calls that follow create the remaining
        // tables through shared routines that upgrade steps 71 and 72 also use.
        sql.append("CREATE TABLE IF NOT EXISTS tab_friend_new (");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("userid text,");
        sql.append("firstLetter text");
        sql.append(");");
        database.execSQL(sql.toString());
        
        //群聊用户信息
        ChatUserExtCacheTable.createTable(database, true);
		
		//好友列表
		FriendTableCreator.createTable(database,true);

    }

    /**
     * Every block tests only oldVersion, so all steps above the stored version run in ascending
     * order. A file at version 50 runs 51, 52 and so on through 72; a file at 70 runs 71 and 72
     * only. No block uses 58 or 70 as its threshold. The whole method runs in one transaction, so
     * a failing statement undoes all steps and leaves the old version for the next open to retry.
     * newVersion is not read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) throws SQLException {
        // This step adds ifFlicked for databases created before version 2.
        if (oldVersion < 2) {
            // Because of the DEFAULT (0), existing rows read ifFlicked as 0 right after the ALTER.
            database.execSQL("ALTER TABLE call_right ADD ifFlicked Integer DEFAULT (0)");
        }
        if (oldVersion < 3) {
            // Rows already present get state 0 from the default.
            database.execSQL("ALTER TABLE tab_recent_message ADD state Integer DEFAULT (0)");
        }
        if (oldVersion < 4) {
            // Plain ADD COLUMN throws "duplicate column name" if the column exists. Unguarded
            // steps like this one rely on the column being absent at that version.
            database.execSQL("ALTER TABLE tab_user_detial ADD goldcoin text");
        }
        if (oldVersion < 5) {
            // Step 5 creates tab_message_count and widens two tables. Its ALTERs have no hasColumn
            // guard, so they assume the version-4 schema.
            StringBuilder sql = new StringBuilder();
            // 判断是否来过未读消息
            sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS tab_message_count (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("messageid text");
            sql.append(");");
            database.execSQL(sql.toString());
            // 判断是否来过未读消息end


            database.execSQL("ALTER TABLE tab_user_detial ADD hobby text");
            database.execSQL("ALTER TABLE tab_user_detial ADD job text");
            database.execSQL("ALTER TABLE tab_user_detial ADD gift_num text");
            database.execSQL("ALTER TABLE tab_user_detial ADD tuhao_value text");
            database.execSQL("ALTER TABLE tab_user_detial ADD star_level text");
            database.execSQL("ALTER TABLE tab_user_detial ADD voice_value text");
            database.execSQL("ALTER TABLE tab_user_detial ADD cdr_time text");

            // These two columns are added to tab_user_login, not tab_user_detial.
            database.execSQL("ALTER TABLE tab_user_login ADD gender text");
            database.execSQL("ALTER TABLE tab_user_login ADD avatar text");

        }
        if (oldVersion < 6) {
            // Adds allow_call with no default, so existing rows read NULL.
            database.execSQL("ALTER TABLE tab_user_detial ADD allow_call text");
        }
        if (oldVersion < 7) {
            // Same table definition as in onCreate.
            StringBuilder sql = new StringBuilder();
            //是否删除自动解锁的聊天
            sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS tab_user_msg_config (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("userid text,");
            sql.append("islock text,");
            sql.append("unlockNum text");
            sql.append(");");
            database.execSQL(sql.toString());
            //是否删除自动解锁的聊天end
        }
        if (oldVersion < 8) {
            // 判断用户对某个用户的输入方式
            StringBuilder sql = new StringBuilder();
            // There is no IF NOT EXISTS here either. If UserBehavior were already present, this
            // would throw and roll back every step of the upgrade.
            sql.append("CREATE TABLE UserBehavior (");
            sql.append("_id integer NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE");
            sql.append(", toUserId varchar(255) NOT NULL");
            sql.append(", inputWay integer DEFAULT 0");// 0表示通过文本输入，1表示用语音输入
            sql.append(", draft text");
            sql.append(")");
            database.execSQL(sql.toString());
            database.execSQL("CREATE UNIQUE INDEX toUserId_index ON UserBehavior (toUserId);");

        }
        if (oldVersion < 9) {
            //守护用户
            StringBuilder sql = new StringBuilder();
            // This CREATE already declares watch_type through watch_name, anonymity and k_word.
            // The hasColumn guards in steps 17, 39 and 45 therefore skip those ALTERs for files
            // created here.
            sql.append("CREATE TABLE IF NOT EXISTS tab_user_guard (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("userid text,");
            sql.append("avatar text,");
            sql.append("username text,");
            sql.append("nickname text,");
            sql.append("k_word text,");
            sql.append("friendly text,");
            sql.append("is_angel text,");
            sql.append("watch_type text,");//隐身显示
            sql.append("watch_honor_level text,");//等级
            sql.append("watch_honor text,");//title
            sql.append("watch_name text,");//名字
            sql.append("anonymity text,");
            sql.append("relation_userid text"); //对应的会员的id
            sql.append(");");
            database.execSQL(sql.toString());
            //守护用户 end
        }
        if (oldVersion < 10) {
            // All three are nullable text columns, so existing rows read NULL.
            database.execSQL("ALTER TABLE tab_user_detial ADD tuhao_honor text");
            database.execSQL("ALTER TABLE tab_user_detial ADD charm_honor text");
            database.execSQL("ALTER TABLE tab_user_detial ADD receive_pictrue text");
        }
        if (oldVersion < 11) {
            StringBuilder sql = new StringBuilder();

            //下载表
            sql = new StringBuilder();
            // The table and its unique index are created together, so the index exists whenever
            // this step has run.
            sql.append("CREATE TABLE IF NOT EXISTS downloads (");
            sql.append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
            sql.append("fileUrl text not null,");
            sql.append("filePath text,");
            sql.append("downloadId integer default -1");
            sql.append(");");
            database.execSQL(sql.toString());
            database.execSQL("CREATE UNIQUE INDEX fileUrl_index ON downloads (fileUrl);");

            // These two ALTERs run after the downloads table is created, in the same transaction.
            database.execSQL("ALTER TABLE tab_user_detial ADD vip_level text");
            database.execSQL("ALTER TABLE tab_user_detial ADD avatar_verify text");
        }
        if (oldVersion < 12) {
            StringBuilder sql = new StringBuilder();

            //开放平台发布Blog
            sql = new StringBuilder();
            // Step 12 creates both blog tables in their full form, including columns that steps 16
            // and 50 add only when they are missing.
            sql.append("CREATE TABLE IF NOT EXISTS tab_task_blog_up (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("taskType text,");//任务id type
            sql.append("localPath text,");//地址 path 可以是本地也可以是网络路径
            sql.append("netPath text,");//对应后端接口上传成功后的地址
            sql.append("upstate INTEGER,");//当前id上传状态
            sql.append("isFirstBlog INTEGER,");//是否不是第一条上传的数据
            sql.append("width text,");//宽
            sql.append("height text,");//高
            sql.append("filetype INTEGER,");//类型 1表示文本 2表示图片 3表示视频
            sql.append("filelengh text,");//对应内容的时间或文件大小 typetext：null 图片为null 视频为上传的文件大小
            sql.append("taskUploadCount INTEGER");//上传对应视频的次数
            sql.append(");");
            database.execSQL(sql.toString());

            //开放平台专用BLOGID
            sql = new StringBuilder();
            // Because video_url and video_time are declared here, step 50's hasColumn check
            // returns true for these files and skips its ALTERs.
            sql.append("CREATE TABLE IF NOT EXISTS tab_task_blog (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");//任务id
            sql.append("publictime text,");//对应时间
            sql.append("description text,");//描述
            sql.append("soundTime text,");
            sql.append("soundPath text,");//地址
            sql.append("upstate INTEGER,");//当前id上传状态
            sql.append("retrytime INTEGER,");//重试次数
            sql.append("picnums INTEGER,");//上传的图片数
            sql.append("netBlogId text,");//上传网络先返回的blogid
            sql.append("width text,");//宽
            sql.append("height text,");//高
            sql.append("share text,");//分享
            sql.append("video_url text,");//视频小图连接
            sql.append("video_time text,");//视频时长
            sql.append("taskBlogId text");//本地任务id
            sql.append(");");
            database.execSQL(sql.toString());
        }
        if (oldVersion < 13) {
            // Both columns are added with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD msg_style text");
            database.execSQL("ALTER TABLE tab_user_detial ADD medal_img text");
        }
        if (oldVersion < 14) {
            StringBuilder sql = new StringBuilder();
            //启动页广告
            sql = new StringBuilder();
            // This full adinfo definition already has show_front, end_time and timestamp. As a
            // result, steps 24, 40 and 41 skip their ALTERs for files that ran this step.
            sql.append("CREATE TABLE IF NOT EXISTS adinfo(");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("id VARCHAR,");
            sql.append("url VARCHAR,");
            sql.append("duration VARCHAR,");
            sql.append("type VARCHAR,");
            sql.append("style VARCHAR,");
            sql.append("src VARCHAR,");
            sql.append("show_front VARCHAR,");
            sql.append("href VARCHAR,");
            sql.append("content VARCHAR,");
            sql.append("failtime VARCHAR,");
            sql.append("end_time INTEGER default 0,");
            sql.append("start_time INTEGER default 0,");
            sql.append("ad_tag INTEGER default 0,");
            sql.append("timestamp INTEGER default 0");//接口存值的时间戳
            sql.append(");");
            database.execSQL(sql.toString());
        }
        if (oldVersion < 15) {
            // Both columns are text with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD soundsign_praised text");
            database.execSQL("ALTER TABLE tab_user_detial ADD soundsignpraise text");
        }
        // The tab_task_blog_up table was already created in step 12, and IF NOT EXISTS makes
        // repeating it a no-op. The ALTERs on tab_task_blog below are skipped when the step 12
        // CREATE already declared those columns.
        if (oldVersion < 16) {
            StringBuilder sql = new StringBuilder();

            //开放平台发布Blog
            sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS tab_task_blog_up (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("taskType text,");//任务id type
            sql.append("localPath text,");//地址 path 可以是本地也可以是网络路径
            sql.append("netPath text,");//对应后端接口上传成功后的地址
            sql.append("upstate INTEGER,");//当前id上传状态
            sql.append("isFirstBlog INTEGER,");//是否不是第一条上传的数据
            sql.append("width text,");//宽
            sql.append("height text,");//高
            sql.append("filetype INTEGER,");//类型 1表示文本 2表示图片 3表示视频
            sql.append("filelengh text,");//对应内容的时间或文件大小 typetext：null 图片为null 视频为上传的文件大小
            sql.append("taskUploadCount INTEGER");//上传对应视频的次数
            sql.append(");");
            database.execSQL(sql.toString());

            //开放平台专用BLOGID
            if (!hasColumn(database, "tab_task_blog", "publictime")) {
                database.execSQL("ALTER TABLE tab_task_blog ADD publictime text");
                database.execSQL("ALTER TABLE tab_task_blog ADD description text");
                database.execSQL("ALTER TABLE tab_task_blog ADD soundTime text");//对应的时间或文件大小 如果为null 是表示不是语音
                database.execSQL("ALTER TABLE tab_task_blog ADD soundPath text");//地址
                database.execSQL("ALTER TABLE tab_task_blog ADD upstate INTEGER");
                database.execSQL("ALTER TABLE tab_task_blog ADD retrytime INTEGER"); //重试次数
                database.execSQL("ALTER TABLE tab_task_blog ADD picnums INTEGER"); //上传的图片数
                database.execSQL("ALTER TABLE tab_task_blog ADD netBlogId text"); //上传网络先返回的blogid
                database.execSQL("ALTER TABLE tab_task_blog ADD width text"); //宽
                database.execSQL("ALTER TABLE tab_task_blog ADD height text"); //高
                database.execSQL("ALTER TABLE tab_task_blog ADD share text"); //分享
            }
        }
        if (oldVersion < 17) {
            // The three privilege columns are unguarded. The watch columns are added only when
            // watch_type is missing, which holds only for tab_user_guard tables without the step 9
            // definition.
            database.execSQL("ALTER TABLE tab_user_detial ADD privilege_gold_level text");
            database.execSQL("ALTER TABLE tab_user_detial ADD privilege_purple_level text");
            database.execSQL("ALTER TABLE tab_user_detial ADD privilege_red_level text");
            if (!hasColumn(database, "tab_user_guard", "watch_type")) {
                database.execSQL("ALTER TABLE tab_user_guard ADD watch_type text");
                database.execSQL("ALTER TABLE tab_user_guard ADD watch_honor_level text");
                database.execSQL("ALTER TABLE tab_user_guard ADD watch_honor text");
                database.execSQL("ALTER TABLE tab_user_guard ADD watch_name text");
            }
        }
        if (oldVersion < 18) {
            // These three columns go to tab_user_detial. Their names match onCreate, including
            // isliveing as spelled.
            database.execSQL("ALTER TABLE tab_user_detial ADD isliveing text");
            database.execSQL("ALTER TABLE tab_user_detial ADD playurl text");
            database.execSQL("ALTER TABLE tab_user_detial ADD roomid text");
        }
        if (oldVersion < 19) {
            // All four are text columns with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD listincome text");
            database.execSQL("ALTER TABLE tab_user_detial ADD listguild text");
            database.execSQL("ALTER TABLE tab_user_detial ADD guildname text");
            database.execSQL("ALTER TABLE tab_user_detial ADD truenameverify text");
        }
        if (oldVersion < 20) {
            // Adds canlive with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD canlive text");
        }
        if (oldVersion < 21) {
            // gender is added to tab_recent_message here, while tab_user_detial already has it.
            database.execSQL("ALTER TABLE tab_recent_message ADD gender text");
        }
        if (oldVersion < 22) {
            // Existing rows get weight NULL and top 0.
            database.execSQL("ALTER TABLE tab_recent_message ADD weight INTEGER");
            database.execSQL("ALTER TABLE tab_recent_message ADD top INTEGER default 0");
        }
        if (oldVersion < 23) {
            // All five usersend columns are added with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD usersend_call text");
            database.execSQL("ALTER TABLE tab_user_detial ADD usersend_img text");
            database.execSQL("ALTER TABLE tab_user_detial ADD usersend_private_image text");
            database.execSQL("ALTER TABLE tab_user_detial ADD usersend_video text");
            database.execSQL("ALTER TABLE tab_user_detial ADD usersend_msg text");
        }
        if (oldVersion < 24) {
            // show_front is tested as the marker for all four adinfo columns, which are added
            // together or not at all.
            if (!hasColumn(database, "adinfo", "show_front")) {
                database.execSQL("ALTER TABLE adinfo ADD style text");
                database.execSQL("ALTER TABLE adinfo ADD src text");
                database.execSQL("ALTER TABLE adinfo ADD show_front text");
                database.execSQL("ALTER TABLE adinfo ADD href text");
            }
            // This stores "0" under the key "anim_list_time". Step 26 writes the same value again,
            // so a file crossing both steps writes it twice.
            PrefsUtils.putString("anim_list_time", "0");
        }
        if (oldVersion < 25) {
            // Adds user_livecar with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD user_livecar text");
        }
        if (oldVersion < 26) {
            StringBuilder sql = new StringBuilder();
            // 用来存动画列表显示的gift数据
            sql = new StringBuilder();
            // Same definition as onCreate; after creating it, this step resets the same preference
            // key as step 24.
            sql.append("CREATE TABLE IF NOT EXISTS gift_downloads (");
            sql.append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
            sql.append("gift_id text,");
            sql.append("gift_type text,");
            sql.append("gift_anim_zip text,");
            sql.append("time_stamp text,");
            sql.append("state INTEGER");
            sql.append(");");
            database.execSQL(sql.toString());
            PrefsUtils.putString("anim_list_time", "0");
        }
        if (oldVersion < 27) {
            // Adds family with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD family text");
        }
        if (oldVersion < 28) {
            // Both tables gain roomID and isatme with no default. Existing and newly inserted rows
            // read NULL for isatme unless a value is given, unlike new files, where it defaults to
            // '0'.
            database.execSQL("ALTER TABLE tab_message ADD roomID text");
            database.execSQL("ALTER TABLE tab_recent_message ADD roomID text");
            database.execSQL("ALTER TABLE tab_message ADD isatme text");
            database.execSQL("ALTER TABLE tab_recent_message ADD isatme text");
        }
        if (oldVersion < 29) {
            StringBuilder sql = new StringBuilder();
            //家族成员列表
            sql = new StringBuilder();
            // Same definition as in onCreate.
            sql.append("CREATE TABLE IF NOT EXISTS tab_family_member (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("role text,");
            sql.append("role_name text,");
            sql.append("avatar text,");
            sql.append("userid text,");
            sql.append("nickname text,");
            sql.append("gender text,");
            sql.append("age text,");
            sql.append("tuhao_honor text,");
            sql.append("charm_honor text,");
            sql.append("xingguang_level text,");
            sql.append("xingguang_icon text,");
            sql.append("dedicate text,");
            sql.append("reason text,");
            sql.append("status INTEGER,");
            sql.append("timestamp INTEGER");
            sql.append(");");
            database.execSQL(sql.toString());
        }
        if (oldVersion < 30) {
            // Adds display with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD display text");
        }
        if (oldVersion < 31) {
            // Both columns are added with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD height text");
            database.execSQL("ALTER TABLE tab_user_detial ADD education text");
        }
        if (oldVersion < 32) {
            // Adds isfavorited with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD isfavorited text");
        }
        if (oldVersion < 33) {
            // Adds zhouxing with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD zhouxing text");
        }
        if (oldVersion < 34) {
            // Adds startimg with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD startimg text");
        }
        if (oldVersion < 35) {
            // Adds isliver with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD isliver text");
        }
        if (oldVersion < 36) {
            // Both columns are added with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD duration_verify text");
            database.execSQL("ALTER TABLE tab_user_detial ADD signsound_verify text");
        }
        if (oldVersion < 37) {
            // Adds xingguang with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD xingguang text");
        }
        if (oldVersion < 38) {
            // nobility_level is tested as the marker for all three columns, which are added
            // together.
            if (!hasColumn(database, "tab_user_detial", "nobility_level")) {
                database.execSQL("ALTER TABLE tab_user_detial ADD nobility_name text");
                database.execSQL("ALTER TABLE tab_user_detial ADD nobility_level text");
                database.execSQL("ALTER TABLE tab_user_detial ADD img_info text");
            }
        }
        // Because && short-circuits, hasColumn is queried only for files older than 39.
        if (oldVersion < 39 && !hasColumn(database, "tab_user_guard", "anonymity")) {
            database.execSQL("ALTER TABLE tab_user_guard ADD anonymity text");
        }
        // end_time gates all three ALTERs; each one gives existing rows 0.
        if (oldVersion < 40 && !hasColumn(database, "adinfo", "end_time")) {
            database.execSQL("ALTER TABLE adinfo ADD end_time INTEGER default 0");
            database.execSQL("ALTER TABLE adinfo ADD start_time INTEGER default 0");
            database.execSQL("ALTER TABLE adinfo ADD ad_tag INTEGER default 0");
        }
        // Existing ad rows get timestamp 0 from the default.
        if (oldVersion < 41 && !hasColumn(database, "adinfo", "timestamp")) {
            database.execSQL("ALTER TABLE adinfo ADD timestamp INTEGER default 0");
        }
        if (oldVersion < 42) {
            // Both columns are added with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD charminfo_url text");
            database.execSQL("ALTER TABLE tab_user_detial ADD richinfo_url text");
        }
        if (oldVersion < 43) {
            // Adds real_position with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD real_position text");
        }
        if (oldVersion < 44) {
            // Both columns are added with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD invisible_list text");
            database.execSQL("ALTER TABLE tab_user_detial ADD badge_invisible_status text");
        }
        // The step 9 definition already has k_word, so this runs only for tab_user_guard tables
        // created otherwise.
        if (oldVersion < 45 && !hasColumn(database, "tab_user_guard", "k_word")) {
            database.execSQL("ALTER TABLE tab_user_guard ADD k_word text");
        }
        if (oldVersion < 46) {
            // Adds watch_angle with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD watch_angle text");
        }
        if (oldVersion < 47) {
            // Adds nobility_page with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD nobility_page text");
        }
        if (oldVersion < 48) {
            // Adds private_live with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD private_live text");
        }
        if (oldVersion < 49) {
            // Adds private_button with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD private_button text");
        }
        // video_url alone decides whether both video columns are added.
        if (oldVersion < 50 && !hasColumn(database, "tab_task_blog", "video_url")) {
            //视频
            //开放平台专用BLOGID
            database.execSQL("ALTER TABLE tab_task_blog ADD video_url text");
            database.execSQL("ALTER TABLE tab_task_blog ADD video_time text");
        }
        if (oldVersion < 51) {
            // Order matters here. The ALTER gives every existing row '0', then the update changes
            // all of them to '1'. Rows inserted afterwards without a value get '0', so only rows
            // that existed at upgrade time read '1'.
            database.execSQL("ALTER TABLE tab_user_detial ADD is_chatters text DEFAULT '0'");
            database.execSQL("update tab_user_detial set is_chatters='1'");
        }
        if (oldVersion < 52) {
            // Existing rows read '0' from the string default.
            database.execSQL("ALTER TABLE tab_user_detial ADD show_video text DEFAULT '0'");
        }
        if (oldVersion < 53) {
            // giftCancled defaults to the string '0'; accostText has no default.
            database.execSQL("ALTER TABLE tab_message ADD accostText text");
            database.execSQL("ALTER TABLE tab_message ADD giftCancled text DEFAULT '0'");
        }
        if (oldVersion < 54) {
            // Adds tag to tab_nearlist with no default.
            database.execSQL("ALTER TABLE tab_nearlist ADD tag text");
        }
        if (oldVersion < 55) {
            // Here the three message_tips columns are declared text, unlike onCreate. userExt is
            // added to tab_message in the same step.
            database.execSQL("ALTER TABLE tab_user_detial ADD message_tips_content text");
            database.execSQL("ALTER TABLE tab_user_detial ADD message_tips_image text");
            database.execSQL("ALTER TABLE tab_user_detial ADD message_tips_tag text");
            database.execSQL("ALTER TABLE tab_message ADD userExt text");
        }
        if (oldVersion < 56) {
            // friendly_icon_show defaults to the string '0'; friendly_url has no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD friendly_icon_show text DEFAULT '0'");
            database.execSQL("ALTER TABLE tab_user_detial ADD friendly_url text");
        }
        if (oldVersion < 57) {
            StringBuilder sql = new StringBuilder();
            //存储消息顶部消息的表
            sql = new StringBuilder();
            // Same definition as in onCreate.
            sql.append("CREATE TABLE IF NOT EXISTS tab_newchat_top_message (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("title text,");
            sql.append("body text,");
            sql.append("text text,");
            sql.append("fromUserid,");
            sql.append("tag text");
            sql.append(");");
            database.execSQL(sql.toString());

        }
        if (oldVersion < 59) {
            // Both columns are added with no default.
            database.execSQL("ALTER TABLE tab_user_detial ADD friendly text");
            database.execSQL("ALTER TABLE tab_user_detial ADD msglist_redheart_show text");
        }

        if (oldVersion < 60) {
            // blog_general and blog_list come in separate steps, so a file at version 60 gets only
            // blog_list.
            database.execSQL("ALTER TABLE tab_user_friend ADD blog_general text");
        }
        if (oldVersion < 61) {
            database.execSQL("ALTER TABLE tab_user_friend ADD blog_list text");
        }
        if (oldVersion < 62) {
            // Existing rows read accost_timestamp as the string '0'.
            database.execSQL("ALTER TABLE tab_user_detial ADD accost_timestamp text DEFAULT '0'");
        }

        if (oldVersion < 63) {
            StringBuilder sql = new StringBuilder();
            //最新的新的回话的信息
            sql = new StringBuilder();
            // Same definition as in onCreate.
            sql.append("CREATE TABLE IF NOT EXISTS tab_friend_new (");
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            sql.append("userid text,");
            sql.append("firstLetter text");
            sql.append(");");
            database.execSQL(sql.toString());
        }
        if (oldVersion < 64) {
            // These five ALTERs give tab_recent_message the columns onCreate declares. Only
            // giftCancled gets a default, '0'.
            database.execSQL("ALTER TABLE tab_recent_message ADD fromUserid text");
            database.execSQL("ALTER TABLE tab_recent_message ADD giftCancled text DEFAULT '0'");
            database.execSQL("ALTER TABLE tab_recent_message ADD accostText text");
            database.execSQL("ALTER TABLE tab_recent_message ADD msgSendType text");
            database.execSQL("ALTER TABLE tab_recent_message ADD localFileName text");
        }
        if (oldVersion < 65) {
            // These are the same plain CREATE INDEX statements onCreate runs, so they throw if an
            // index of the same name is already present.
            database.execSQL("CREATE INDEX fromUserid ON tab_message (fromUserid)");
            database.execSQL("CREATE INDEX toUserid ON tab_message (toUserid)");
            database.execSQL("CREATE INDEX msgID ON tab_message (msgID)");
        }

        if (oldVersion < 66) {
            //消息撤回字段
            database.execSQL("ALTER TABLE tab_message ADD retractTime BIGINT(14) default 0");
        }
        if (oldVersion < 67) {
            //新增群聊相关信息
            database.execSQL("ALTER TABLE tab_app_cache ADD userid TEXT");
            // Steps 67 and 68 require tab_app_cache to exist when they run. Otherwise ALTER TABLE
            // throws "no such table" and the whole upgrade rolls back.
            database.execSQL("ALTER TABLE tab_app_cache ADD chatroom_list TEXT");
        }
        if (oldVersion < 68) {
            //给用户信息的userid建立索引
            database.execSQL("CREATE INDEX userid ON tab_user_detial (userid)");
            //增加ccc_data字段
            database.execSQL("ALTER TABLE tab_app_cache ADD ccc_data TEXT");
        }
        if (oldVersion < 69) {
            //用户信息增加用户类型字段
            database.execSQL("ALTER TABLE tab_user_detial ADD from_type INTEGER default 0");
        }

        // Uses the same call and argument as onCreate, so new and upgraded files get this table
        // from one shared routine.
        if (oldVersion < 71) {
            // 群聊用户信息
            ChatUserExtCacheTable.createTable(database, true);
        }
		// The final step; files at version 72 or above reach no block, and only their stored
		// version changes.
		if (oldVersion < 72){
			// 好友列表
			FriendTableCreator.createTable(database,true);
		}
    }

}
