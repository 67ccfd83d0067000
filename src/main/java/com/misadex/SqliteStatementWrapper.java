/*
 * Adapts an Android SQLiteStatement to the SqlStatement interface by forwarding each bind,
 * execute, insert, reset and close call to the wrapped statement; getStatement exposes that
 * statement itself.
 */
package com.misadex;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatementWrapper implements SqlStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindText(int index, String value) {
        // Indexes are 1-based as SQLiteStatement requires, and bindString throws on a null value.
        statement.bindString(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public Object getStatement() {
        return statement;
    }

    @Override
    public void close() {
        this.statement.close();
    }

    @Override
    public void resetBindings() {
        this.statement.clearBindings();
    }

    @Override
    public long insert() {
        return statement.executeInsert();
    }

    @Override
    public void execute() {
        this.statement.execute();
    }
}
