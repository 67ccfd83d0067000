package com.misadex;

import android.database.Cursor;
import android.database.SQLException;

/**
 * Thin database abstraction; the transaction methods follow the usual begin, mark successful, end
 * sequence, where end without a success mark rolls back.
 */
public interface DatabaseWrapper {

    /**
     * Compiles the given SQL string into a statement.
     *
     * @param sql The SQL string to prepare as a statement.
     * @return The compiled statement.
     */
    SqlStatement compileStatement(String sql);

    /**
     * Starts a transaction
     */
    void beginTransaction();

    /**
     * @return True if in transaction mode, False otherwise.
     */
    boolean inTransaction();

    /**
     * End a transaction
     */
    void endTransaction();

    /**
     * Executes a statement.
     *
     * @param sql      The statement to execute.
     * @param bindArgs Arguments to bind.
     */
    void executeStatement(String sql, Object[] bindArgs) throws SQLException;

    /**
     * Marks the current transaction as successful.
     */
    void setTransactionSuccessful();

    /**
     * @return True if the DB is open, false otherwise.
     */
    boolean isOpen();

    /**
     * Executes a raw query statement.
     *
     * @param rawSql   The query.
     * @param bindArgs Set of bind arguments.
     * @return The cursor resulting from the query.
     */
    Cursor rawQuery(String rawSql, String[] bindArgs);

    /**
     * Executes the given SQL.
     *
     * @param sql The sql.
     */
    void execSql(String sql) throws SQLException;

    /**
     * @return The underlying database implementation.
     */
    Object getDelegate();

}
