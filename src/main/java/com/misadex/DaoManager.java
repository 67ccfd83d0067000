/*
 * Caches one DaoSession together with the database name it was opened for, and hands out entity
 * DAOs from it. Every DAO getter goes through getDaoSession, which compares AppConfig's current
 * name with the cached one and opens a new session on a mismatch. A DAO fetched before the name
 * changed still belongs to the old session, so it only reaches the new user's data if it is
 * fetched again. The session and its name are static and are read and replaced only under the
 * class lock.
 */
package com.misadex;

import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.greendao.CallRightEntityDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.greendao.UserLoginEntityDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;

/**
 * The greenDAO session of the logged-in user's database (AppConfig's users database, opened through
 * AppDatabaseHelper and AdDaoMaster). A new session is opened when the user changes.
 */
public class DaoManager {

    private static final DaoManager INSTANCE = new DaoManager();
    /**
     * Shared by every caller and replaced only inside getDaoSession; null until the first call.
     */
    private static DaoSession session;
    /**
     * The name session was opened for. Any different name reported later forces a new session.
     */
    private static String sessionDb;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized on the class, so the name check and the reopen run as one step. Two threads
     * cannot both open a session for the same new name.
     */
    public static synchronized DaoSession getDaoSession() {
        String dbName = AppConfig.getInstance().getUsersDbName();
        // Reopens when nothing is cached yet, or when the name differs. For example, a session
        // cached for name A is replaced once AppConfig reports name B.
        if (session == null || !dbName.equals(sessionDb)) {
            // The helper is looked up per name with AppEnv.appContext, so that context must be set
            // before the first call.
            AppDatabaseHelper helper = AppDatabaseHelper.getInstance(AppEnv.appContext, dbName);
            session = new AdDaoMaster(helper.getWritableDb()).newSession();
            // Recorded only after the new session exists. If opening throws, the old name stays,
            // and the next call tries again.
            sessionDb = dbName;
        }
        return session;
    }

    /** The data module's debug switch: greenDAO logs its SQL and values when on. */
    public void setDebug(boolean debug) {
        // The QueryBuilder flags are static, so the switch affects every query in the process,
        // whichever session runs it.
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = debug;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = debug;
    }

    /**
     * Same result as getDaoSession, including the reopen check.
     */
    public static DaoSession getSession() {
        return getDaoSession();
    }

    /**
     * Each DAO getter below re-runs the name check, so it returns the DAO of the current user's
     * session.
     */
    public AccostEntityDao getAccostEntityDao() { return getDaoSession().getAccostEntityDao(); }

    public AdInfoEntityDao getAdInfoEntityDao() { return getDaoSession().getAdInfoEntityDao(); }

    public CallRightEntityDao getCallRightEntityDao() { return getDaoSession().getCallRightEntityDao(); }

    public ChatMessageEntityDao getChatMessageEntityDao() { return getDaoSession().getChatMessageEntityDao(); }

    public ExpressionEntityDao getExpressionEntityDao() { return getDaoSession().getExpressionEntityDao(); }

    public FamilyMemberEntityDao getFamilyMemberDao() { return getDaoSession().getFamilyMemberEntityDao(); }

    public FriendNewEntityDao getFriendNewEntityDao() { return getDaoSession().getFriendNewEntityDao(); }

    public UserLoginEntityDao getUserLoginEntityDao() { return getDaoSession().getUserLoginEntityDao(); }

    public UserMsgConfigEntityDao getUserMsgConfigEntityDao() { return getDaoSession().getUserMsgConfigEntityDao(); }
}
