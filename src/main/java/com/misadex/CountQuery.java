/*
 * Counts rows in a greenDAO-backed table by running a raw SQL query that must return a single
 * number. The static create method wraps the SQL and its bind values in a CountQueryBuilder and
 * gets the query from it through getForCurrentThread. The builder makes each CountQuery with its
 * own copy of the bind values. count then runs the SQL on the DAO's database and reads that one
 * value.
 */
package com.misadex;

import org.greenrobot.greendao.AbstractDao;
import android.database.Cursor;

import org.greenrobot.greendao.DaoException;

/**
 * 行数查询
 */
public class CountQuery<T> extends AbstractQuery<T> {

    public CountQuery(CountQueryBuilder<T> queryBuilder, AbstractDao<T, ?> dao, String sql, String[]
            initialValues) {
        super(dao, sql, initialValues);
    }

    /**
     * Object bind values are converted to strings through AbstractQuery.toStringArray before they
     * reach the builder.
     */
    public static <T2> CountQuery<T2> create(AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        CountQueryBuilder<T2> builder = new CountQueryBuilder<T2>(dao, sql, AbstractQuery.toStringArray(initialValues));
        return builder.getForCurrentThread();
    }

    /**
     * 取得表中的数量
     */
    public long count() {
        // Runs the query and demands exactly one row with exactly one column, throwing
        // DaoException otherwise: no row, two rows or two columns all fail. The finally block
        // closes the cursor even when one of these exceptions is thrown.
        checkParams();
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        try {
            if (!cursor.moveToNext()) {
                throw new DaoException("No result for count");
            }
            if (!cursor.isLast()) {
                throw new DaoException("Unexpected row count: " + cursor.getCount());
            }
            if (cursor.getColumnCount() != 1) {
                throw new DaoException("Unexpected column count: " + cursor.getColumnCount());
            }
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * 行数构建
     */
    public static final class CountQueryBuilder<T2> extends ThreadScopedCache<T2, CountQuery<T2>> {

        public CountQueryBuilder(AbstractDao<T2, ?> dao, String sql, String[] initialValues) {
            super(dao, sql, initialValues);
        }

        @Override
        public CountQuery<T2> create() {
            // Cloning the array gives each query instance its own parameters, so values set on one
            // query do not change the builder's initial values or any other query.
            return new CountQuery<>(this, dao, sql, initialValues.clone());
        }
    }
}
