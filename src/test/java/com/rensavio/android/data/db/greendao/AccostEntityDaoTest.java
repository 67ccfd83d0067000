/*
 * Builds a fresh in-memory SQLite database for each test, creates the accost table through the DAO
 * and checks inserts, loads and queries on it. The accost helper fills every field the tests read,
 * so values can be compared after a round trip through the table.
 */
package com.rensavio.android.data.db.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.AccostEntity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The local database stores an accost row through its greenDAO DAO and reads it back; its blog id
 * is unique, so a second row for the same blog is refused while insertOrReplace overwrites it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccostEntityDaoTest {

    private AccostEntityDao dao;

    @Before
    public void setUp() {
        // create(null) opens an in-memory database, so each test starts with an empty table and
        // nothing is left on disk.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        AccostEntityDao.createTable(db, false);
        DaoConfig config = new DaoConfig(db, AccostEntityDao.class);
        // With no identity scope, load builds a new entity from the row instead of returning the
        // cached inserted object, so the reads test the stored columns.
        config.initIdentityScope(IdentityScopeType.None);
        // No DaoSession is passed; these tests use only the DAO's own methods.
        dao = new AccostEntityDao(config, null);
    }

    private static AccostEntity accost(String userId, String blogId, long time) {
        AccostEntity e = new AccostEntity();
        e.setUser_id(userId);
        e.setBlog_id(blogId);
        e.setAccost_type("1");
        e.setCall_time(time);
        // The first call time is ten below the call time: 1000 gives 990, as the read-back
        // assertion expects.
        e.setCall_time_first(time - 10);
        return e;
    }

    @Test
    public void storesARowAndReadsItBack() {
        AccostEntity saved = accost("u1", "b1", 1000L);
        long id = dao.insert(saved);

        // insert writes the generated row id back into the entity's key, so both must agree.
        assertEquals(Long.valueOf(id), saved.get_id());
        AccostEntity read = dao.load(id);
        assertEquals("u1", read.getUser_id());
        assertEquals("b1", read.getBlog_id());
        assertEquals(1000L, read.getCall_time());
        assertEquals(990L, read.getCall_time_first());
        List<AccostEntity> byBlog = dao.queryBuilder().where(AccostEntityDao.Properties.Blog_id.eq("b1")).list();
        assertEquals(1, byBlog.size());
    }

    @Test
    public void aSecondRowForTheSameBlogIsRefusedButReplaceOverwrites() {
        dao.insert(accost("u1", "b1", 1000L));
        try {
            dao.insert(accost("u2", "b1", 2000L));
            fail("the unique blog id index must refuse a second row");
        } catch (RuntimeException expected) {
            // SQLite's constraint error names UNIQUE; a failure for any other reason fails this
            // check.
            assertTrue(expected.getMessage(), expected.getMessage().contains("UNIQUE"));
        }
        AccostEntity replacement = accost("u2", "b1", 2000L);
        // INSERT OR REPLACE deletes the conflicting b1 row and writes the new one, so one row
        // remains and it belongs to u2, with no row left for u1.
        dao.insertOrReplace(replacement);
        List<AccostEntity> rows = dao.loadAll();
        assertEquals(1, rows.size());
        assertEquals("u2", rows.get(0).getUser_id());
        assertNull(dao.queryBuilder().where(AccostEntityDao.Properties.User_id.eq("u1")).unique());
    }
}
