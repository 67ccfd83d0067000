/*
 * Maps FriendEntity objects to and from rows of the tab_user_friend SQLite table for greenDAO's
 * AbstractDao, which calls the methods here. createTable builds an autoincrement _id key and seven
 * nullable TEXT columns. Property ordinals 0 to 7 give each column's position. Both readEntity
 * overloads use those ordinals as cursor offsets, and both bindValues overloads use them plus one
 * as statement parameter indices. After an insert, updateKeyAfterInsert receives the new rowid, so
 * getKey and hasKey then report the stored key.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.FriendEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class FriendEntityDao extends AbstractDao<FriendEntity, Long> {

    /**
     * Must match the table name written into the createTable SQL; the two are separate literals,
     * so renaming only one splits them apart.
     */
    public static final String TABLENAME = "tab_user_friend";

    /**
     * Properties of entity FriendEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the key. Each later ordinal is the
         * column's position in createTable and in the rows readEntity reads. For example, Todate
         * is ordinal 4, so it is read at offset + 4 and bound as parameter 5.
         */
        public final static Property _id =new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid =new Property(1, String.class, "userid", false, "userid");
        public final static Property Follow =new Property(2, String.class, "follow", false, "follow");
        public final static Property Fromdate =new Property(3, String.class, "fromdate", false, "fromdate");
        public final static Property Todate =new Property(4, String.class, "todate", false, "todate");
        public final static Property Blog_general =new Property(5, String.class, "blog_general", false, "blog_general");
        public final static Property Blog_list =new Property(6, String.class, "blog_list", false, "blog_list");
        public final static Property Handle_notice =new Property(7, String.class, "handle_notice", false, "handle_notice");
    };


    public FriendEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if tab_user_friend already exists; with true
        // an existing table is left as it is, even if its columns differ from these.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"tab_user_friend\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"follow\" TEXT,\"fromdate\" TEXT,\"todate\" TEXT,\"blog_general\" TEXT,\"blog_list\" TEXT,\"handle_notice\" TEXT);");
    }

    /**
     * Returning true lets the base class write the key assigned on insert back into the entity
     * through updateKeyAfterInsert.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id comes back as null, instead of whatever getLong
        // yields for NULL, which the Cursor contract leaves to the implementation.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FriendEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eight consecutive columns beginning at offset, so the same code
        // works when other columns come before this entity's columns in a joined row; each NULL
        // column becomes a null field.
        FriendEntity entity = new FriendEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // follow
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromdate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // todate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // blog_general
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // blog_list
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // handle_notice
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FriendEntity entity, long rowId) {
        // In a table whose key is INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so storing
        // rowId gives the entity the key it was saved under. For example, the third insert into a
        // newly created table gets rowId 3.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendEntity entity) {
        // A null entity yields null instead of throwing, which lets hasKey answer false for it.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final void bindValues(SQLiteStatement stmt, FriendEntity entity) {
        // clearBindings resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL, not as a value left over from an entity bound earlier on this
        // reused statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL; on insert SQLite then assigns the next AUTOINCREMENT
        // key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String follow = entity.getFollow();
        if (follow != null) {
            stmt.bindString(3, follow);
        }
 
        String fromdate = entity.getFromdate();
        if (fromdate != null) {
            stmt.bindString(4, fromdate);
        }
 
        String todate = entity.getTodate();
        if (todate != null) {
            stmt.bindString(5, todate);
        }
 
        String blog_general = entity.getBlog_general();
        if (blog_general != null) {
            stmt.bindString(6, blog_general);
        }
 
        String blog_list = entity.getBlog_list();
        if (blog_list != null) {
            stmt.bindString(7, blog_list);
        }
 
        String handle_notice = entity.getHandle_notice();
        if (handle_notice != null) {
            stmt.bindString(8, handle_notice);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, FriendEntity entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's database wrapper interface;
        // both must change together so either path writes the same columns at the same positions.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String follow = entity.getFollow();
        if (follow != null) {
            stmt.bindString(3, follow);
        }
 
        String fromdate = entity.getFromdate();
        if (fromdate != null) {
            stmt.bindString(4, fromdate);
        }
 
        String todate = entity.getTodate();
        if (todate != null) {
            stmt.bindString(5, todate);
        }
 
        String blog_general = entity.getBlog_general();
        if (blog_general != null) {
            stmt.bindString(6, blog_general);
        }
 
        String blog_list = entity.getBlog_list();
        if (blog_list != null) {
            stmt.bindString(7, blog_list);
        }
 
        String handle_notice = entity.getHandle_notice();
        if (handle_notice != null) {
            stmt.bindString(8, handle_notice);
        }
    }

    @Override
    public void readEntity(Cursor cursor, FriendEntity entity, int offset) {
        // Refills an existing instance in place using the same offsets as the constructor-based
        // readEntity; every field is overwritten, NULL columns with null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFollow(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromdate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTodate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlog_general(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlog_list(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHandle_notice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public boolean hasKey(FriendEntity entity) {
        // True only for a non-null entity whose _id is set, for example after updateKeyAfterInsert
        // has stored the rowid.
        return getKey(entity) != null;
    }

}
