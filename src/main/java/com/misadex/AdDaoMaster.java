/*
 * Sets up the greenDAO schema for the app's local database: it creates each entity table,
 * registers each DAO so sessions can reach it, and opens sessions over the wrapped database.
 * createAllTables and the constructor walk the same DAO classes in the same order, so an entity
 * added to one list must also be added to the other. The nested open helpers tie the platform's
 * create callback to createAllTables, and SCHEMA_VERSION is shared by the helper and the master.
 * Callers need a Database before they can build the master, and must build the master before
 * asking it for sessions.
 */
package com.misadex;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import android.content.Context;
import android.util.Log;

import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheOldEntityDao;
import com.rensavio.android.data.db.greendao.AppLogEntityDao;
import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.greendao.BlackUserEntityDao;
import com.rensavio.android.data.db.greendao.CallRightEntityDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.greendao.DataEntityDao;
import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.greendao.EventTrackEntityDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.greendao.FriendEntityDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.greendao.HuihuiNoUserCacheEntityDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.greendao.NearByUserEntityDao;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.greendao.RechentMessageEntityDao;
import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.greendao.SoundTranslateEntityDao;
import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.greendao.UserEntityDao;
import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.greendao.UserLocalEntityDao;
import com.rensavio.android.data.db.greendao.UserLoginEntityDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the database and the per-DAO configuration map that AbstractDaoMaster fills as classes are
 * registered; each session made here shares that map.
 */
public class AdDaoMaster extends AbstractDaoMaster {
    /**
     * One constant feeds both the master and the open helper, so they agree on the version;
     * raising it makes the platform helper treat existing files as needing an upgrade instead of a
     * fresh create.
     */
    private static final int SCHEMA_VERSION = 130;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own table creation and gets the flag unchanged, so passing true lets
        // the whole run go over tables that already exist.
        AccostEntityDao.createTable(db, ifNotExists);
        AdInfoEntityDao.createTable(db, ifNotExists);
        AppCacheEntityDao.createTable(db, ifNotExists);
        AppCacheOldEntityDao.createTable(db, ifNotExists);
        AppLogEntityDao.createTable(db, ifNotExists);
        // These four DAOs expose the same step under table-specific method names instead of
        // createTable.
        AvatarAlbumEntityDao.createAvatarAlbumTable(db, ifNotExists);
        BlackUserEntityDao.createBlackUserTable(db, ifNotExists);
        CallRightEntityDao.createCallRightTable(db, ifNotExists);
        ChatMessageEntityDao.createChatMessageTable(db, ifNotExists);
        ChatUserExtCacheEntityDao.createTable(db, ifNotExists);
        DataEntityDao.createTable(db, ifNotExists);
        DownloadEntityDao.createTable(db, ifNotExists);
        DynamicDraftEntityDao.createTable(db, ifNotExists);
        DynamicNoticeEntityDao.createTable(db, ifNotExists);
        EventTrackEntityDao.createTable(db, ifNotExists);
        ExpressionEntityDao.createTable(db, ifNotExists);
        FamilyMemberEntityDao.createTable(db, ifNotExists);
        FriendEntityDao.createTable(db, ifNotExists);
        FriendNewEntityDao.createTable(db, ifNotExists);
        GiftDownloadEntityDao.createTable(db, ifNotExists);
        HuihuiNoUserCacheEntityDao.createTable(db, ifNotExists);
        LocalMessageIdEntityDao.createTable(db, ifNotExists);
        MessageCountEntityDao.createTable(db, ifNotExists);
        MessageIdEntityDao.createTable(db, ifNotExists);
        NearByUserEntityDao.createTable(db, ifNotExists);
        NewchatTopMessageEntityDao.createTable(db, ifNotExists);
        RechentMessageEntityDao.createTable(db, ifNotExists);
        RoomMessageEntityDao.createTable(db, ifNotExists);
        SoundTranslateEntityDao.createTable(db, ifNotExists);
        TaskBlogEntityDao.createTable(db, ifNotExists);
        TaskUpEntityDao.createTable(db, ifNotExists);
        UserBehaviorEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        UserGuardEntityDao.createTable(db, ifNotExists);
        UserLocalEntityDao.createTable(db, ifNotExists);
        UserLoginEntityDao.createTable(db, ifNotExists);
        UserMsgConfigEntityDao.createTable(db, ifNotExists);
        UserServerDataEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Passing SCHEMA_VERSION to the superclass records which schema this master expects. Every
     * registerDaoClass call must finish before newSession, because sessions are built from
     * daoConfigMap, and a DAO left out here has no configuration in any session.
     */
    public  AdDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccostEntityDao.class);
        registerDaoClass(AdInfoEntityDao.class);
        registerDaoClass(AppCacheEntityDao.class);
        registerDaoClass(AppCacheOldEntityDao.class);
        registerDaoClass(AppLogEntityDao.class);
        registerDaoClass(AvatarAlbumEntityDao.class);
        registerDaoClass(BlackUserEntityDao.class);
        registerDaoClass(CallRightEntityDao.class);
        registerDaoClass(ChatMessageEntityDao.class);
        registerDaoClass(ChatUserExtCacheEntityDao.class);
        registerDaoClass(DataEntityDao.class);
        registerDaoClass(DownloadEntityDao.class);
        registerDaoClass(DynamicDraftEntityDao.class);
        registerDaoClass(DynamicNoticeEntityDao.class);
        registerDaoClass(EventTrackEntityDao.class);
        registerDaoClass(ExpressionEntityDao.class);
        registerDaoClass(FamilyMemberEntityDao.class);
        registerDaoClass(FriendEntityDao.class);
        registerDaoClass(FriendNewEntityDao.class);
        registerDaoClass(GiftDownloadEntityDao.class);
        registerDaoClass(HuihuiNoUserCacheEntityDao.class);
        registerDaoClass(LocalMessageIdEntityDao.class);
        registerDaoClass(MessageCountEntityDao.class);
        registerDaoClass(MessageIdEntityDao.class);
        registerDaoClass(NearByUserEntityDao.class);
        registerDaoClass(NewchatTopMessageEntityDao.class);
        registerDaoClass(RechentMessageEntityDao.class);
        registerDaoClass(RoomMessageEntityDao.class);
        registerDaoClass(SoundTranslateEntityDao.class);
        registerDaoClass(TaskBlogEntityDao.class);
        registerDaoClass(TaskUpEntityDao.class);
        registerDaoClass(UserBehaviorEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(UserGuardEntityDao.class);
        registerDaoClass(UserLocalEntityDao.class);
        registerDaoClass(UserLoginEntityDao.class);
        registerDaoClass(UserMsgConfigEntityDao.class);
        registerDaoClass(UserServerDataEntityDao.class);
    }
    
    /**
     * The Session identity scope keeps one object per key within a session, so loading the same
     * row twice returns the same instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example None to skip the per-session entity
     * cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link AdDaoMaster#createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     * and logs the schema version.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Hands SCHEMA_VERSION to the platform helper, which compares it with the version stored
         * in the file to choose between create and upgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a file with no schema yet, so the existence guard is switched off;
            // tables are created in the order listed in createAllTables.
            createAllTables(db, false);
        }

    }

    /**
     * Adds only a public constructor, so it keeps OpenHelper's create path unchanged while being a
     * concrete class that callers can instantiate.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

    }

}
