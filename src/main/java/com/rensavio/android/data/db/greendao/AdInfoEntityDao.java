/*
 * Stores AdInfoEntity objects in the adinfo table through greenDAO's AbstractDao, using the
 * auto-incremented _id as key. createTable defines ten nullable TEXT columns and four NOT NULL
 * integer columns after _id; bindValues copies fields into statement slots 1 to 15 in that column
 * order, and both readEntity methods read them back from the cursor at the same positions starting
 * at offset. The separate id column is ordinary TEXT with no index or uniqueness, so only _id
 * takes part in keying. A column change has to be mirrored in createTable, both bindValues, both
 * readEntity and Properties.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class AdInfoEntityDao extends AbstractDao<AdInfoEntity, Long> {

    public static final String TABLENAME = "adinfo";

    public AdInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix is only added when ifNotExists is true; without it, calling
        // this on a database that already has adinfo throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are lowercase and quoted, and the Properties entries below use these exact
        // names, so queries built from Properties depend on them matching.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"id\" TEXT,"
                + "\"url\" TEXT,"
                + "\"duration\" TEXT,"
                + "\"failtime\" TEXT,"
                + "\"type\" TEXT,"
                + "\"content\" TEXT,"
                + "\"style\" TEXT,"
                + "\"src\" TEXT,"
                + "\"show_front\" TEXT,"
                + "\"href\" TEXT,"
                + "\"end_time\" INTEGER NOT NULL ,"
                + "\"start_time\" INTEGER NOT NULL ,"
                + "\"ad_tag\" INTEGER NOT NULL ,"
                + "\"timestamp\" INTEGER NOT NULL );");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AdInfoEntity entity) {
        // The statement is reused across entities; clearing it first makes each skipped null field
        // below end up as NULL rather than a leftover value from the previous bind.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // Leaving _id unbound when it is null lets SQLite assign the row id on insert; a non-null
        // _id is stored as given.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String url = entity.getUrl();
        // Each string field follows the same rule: null is left unbound and read back as null,
        // while an empty string is stored and read back as an empty string.
        if (url != null) {
            stmt.bindString(3, url);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }

        // failtime and duration are TEXT columns, so the table neither checks nor converts them as
        // numbers.
        String failtime = entity.getFailtime();
        if (failtime != null) {
            stmt.bindString(5, failtime);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(8, style);
        }

        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(9, src);
        }

        String show_front = entity.getShow_front();
        if (show_front != null) {
            stmt.bindString(10, show_front);
        }

        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(11, href);
        }
        // The last four slots are primitives bound without null checks, which is why their columns
        // are NOT NULL; ad_tag is an int widened to long here.
        stmt.bindLong(12, entity.getEnd_time());
        stmt.bindLong(13, entity.getStart_time());
        stmt.bindLong(14, entity.getAd_tag());
        stmt.bindLong(15, entity.getTimestamp());
    }

    /**
     * Mirror of the DatabaseStatement overload; both must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AdInfoEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }

        String failtime = entity.getFailtime();
        if (failtime != null) {
            stmt.bindString(5, failtime);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(8, style);
        }

        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(9, src);
        }

        String show_front = entity.getShow_front();
        if (show_front != null) {
            stmt.bindString(10, show_front);
        }

        String href = entity.getHref();
        if (href != null) {
            stmt.bindString(11, href);
        }
        stmt.bindLong(12, entity.getEnd_time());
        stmt.bindLong(13, entity.getStart_time());
        stmt.bindLong(14, entity.getAd_tag());
        stmt.bindLong(15, entity.getTimestamp());
    }

    @Override
    public Long getKey(AdInfoEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public AdInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; with offset 0 the fields come from columns 0 to 14,
        // and a non-zero offset shifts every read, as when this table's columns follow others in a
        // joined cursor.
        AdInfoEntity entity = new AdInfoEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // duration
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // failtime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // style
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // src
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // show_front
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // href
                cursor.getLong(offset + 11), // end_time
                cursor.getLong(offset + 12), // start_time
                cursor.getInt(offset + 13), // ad_tag
                cursor.getLong(offset + 14) // timestamp
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null rather than 0 when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);

    }

    @Override
    public final Long updateKeyAfterInsert(AdInfoEntity entity, long rowId) {
        // Copies the row id returned after the insert into the entity, so hasKey and later update
        // or delete calls see a key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AdInfoEntity.<br/>
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must equal the column's position in createTable.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "id");
        public final static Property Url = new Property(2, String.class, "url", false, "url");
        public final static Property Duration = new Property(3, String.class, "duration", false, "duration");
        public final static Property Failtime = new Property(4, String.class, "failtime", false, "failtime");
        public final static Property Type = new Property(5, String.class, "type", false, "type");
        public final static Property Content = new Property(6, String.class, "content", false, "content");
        public final static Property Style = new Property(7, String.class, "style", false, "style");
        public final static Property Src = new Property(8, String.class, "src", false, "src");
        public final static Property Show_front = new Property(9, String.class, "show_front", false, "show_front");
        public final static Property Href = new Property(10, String.class, "href", false, "href");
        public final static Property End_time = new Property(11, long.class, "end_time", false, "end_time");
        public final static Property Start_time = new Property(12, long.class, "start_time", false, "start_time");
        /**
         * ad_tag is declared int while the other three trailing numbers are long, matching the
         * getInt read and the widening bindLong above.
         */
        public final static Property Ad_tag = new Property(13, int.class, "ad_tag", false, "ad_tag");
        public final static Property Timestamp = new Property(14, long.class, "timestamp", false, "timestamp");
    }

    @Override
    public void readEntity(Cursor cursor, AdInfoEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFailtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStyle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSrc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShow_front(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHref(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnd_time(cursor.getLong(offset + 11));
        entity.setStart_time(cursor.getLong(offset + 12));
        entity.setAd_tag(cursor.getInt(offset + 13));
        entity.setTimestamp(cursor.getLong(offset + 14));
    }

    @Override
    public boolean hasKey(AdInfoEntity entity) {
        // An entity counts as having a key only when its _id is non-null, which holds after
        // updateKeyAfterInsert or after loading.
        return getKey(entity) != null;
    }

}
