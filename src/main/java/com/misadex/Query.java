/*
 * A greenDAO-style query that runs a statement with no results. Instances come from a Builder, a
 * ThreadScopedCache, and create() gets the instance for the calling thread.
 */
package com.misadex;

import org.greenrobot.greendao.AbstractDao;
public class Query<T> extends AbstractQuery<T> {

    /**
     * The initial values are turned into strings before they are stored, so any object is bound by
     * its string form.
     */
    public static <T2> Query<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        return new Builder<T2>(dao, sql, toStringArray(initialValues)).getForCurrentThread();
    }

    public Query(Builder<T> queryBuilder, AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        super(dao, sql, initialValues);
    }

    /**
     * Runs the statement directly when isOpen() holds, otherwise inside its own transaction.
     */
    public void execute() {
        // Checks that the query is used only on the thread that owns it.
        checkThread();
        DatabaseWrapper db = dao.getDatabase();
        if(db.isOpen()) {
            dao.getDatabase().executeStatement(sql, parameters);
        } else {
            // finally always closes the transaction. If the statement throws,
            // setTransactionSuccessful is skipped, so its changes are rolled back.
            db.beginTransaction();
            try {
                dao.getDatabase().executeStatement(sql, parameters);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }
    }

    public static final class Builder<T2> extends ThreadScopedCache<T2, Query<T2>> {

        public Builder(AbstractDao<T2, ?> dao, String sql, String[] values) {
            super(dao, sql, values);
        }

        @Override
        public Query<T2> create() {
            // The args are cloned, so each thread's Query gets its own parameter array to change.
            return new Query<T2>(this, dao, tableName, args.clone());
        }

    }
}
