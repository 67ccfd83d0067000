/*
 * Per-table cache of compiled SQL statements and SQL strings, built from a table name, its columns
 * and its key columns. Each getter builds its value on first use and keeps it in a field for later
 * calls. Statement getters compile outside the lock, store the result under a lock on this object,
 * and close their own copy when another thread stored first. The string getters take no lock.
 */
package com.misadex;

public class TableStatements
{
  public final DatabaseWrapper database;
  public final String tableName;
  public final String[] columns;
  public final String[] keyColumns;
  public SqlStatement selectStatement;
  public SqlStatement insertOrReplaceStatement;
  public SqlStatement insertStatement;
  public volatile String selectAllSql;
  public volatile String selectWhereSql;
  public SqlStatement deleteStatement;

  public TableStatements(DatabaseWrapper database, String tableName, String[] columns, String[] keyColumns)
  {
    this.database = database;
    this.tableName = tableName;
    this.columns = columns;
    this.keyColumns = keyColumns;
  }

  public SqlStatement getSelectStatement()
  {
    if (this.selectStatement == null)
    {
      String sql = SqlBuilder.buildSelect(this.tableName, this.keyColumns);
      // Compiling happens before the lock, so two threads may both compile; only the first one to
      // store its statement wins.
      SqlStatement statement = this.database.compileStatement(sql);
      synchronized (this)
      {
        if (this.selectStatement == null)
          this.selectStatement = statement;
      }
      // A thread whose statement lost the race closes it so the extra compiled statement is not
      // leaked, and it returns the stored one instead.
      if (this.selectStatement != statement)
        statement.close();
    }
    return this.selectStatement;
  }

  public SqlStatement getInsertOrReplaceStatement()
  {
    if (this.insertOrReplaceStatement == null)
    {
      // Same compile-then-store pattern as the select statement, using INSERT OR REPLACE over all
      // columns.
      String sql = SqlBuilder.buildInsert("INSERT OR REPLACE INTO ", this.tableName, this.columns);
      SqlStatement statement = this.database.compileStatement(sql);
      synchronized (this)
      {
        if (this.insertOrReplaceStatement == null)
          this.insertOrReplaceStatement = statement;
      }
      if (this.insertOrReplaceStatement != statement)
        statement.close();
    }
    return this.insertOrReplaceStatement;
  }

  public SqlStatement getInsertStatement()
  {
    if (this.insertStatement == null)
    {
      String sql = SqlBuilder.buildInsert("INSERT INTO ", this.tableName, this.columns);
      SqlStatement statement = this.database.compileStatement(sql);
      synchronized (this)
      {
        if (this.insertStatement == null)
          this.insertStatement = statement;
      }
      if (this.insertStatement != statement)
        statement.close();
    }
    return this.insertStatement;
  }

  public String getSelectAllSql()
  {
    // Concurrent callers may each build the string; the volatile field makes the stored value
    // visible to other threads.
    if (this.selectAllSql == null)
      this.selectAllSql = SqlBuilder.buildSelectAll(this.tableName, "T", this.columns, false);
    return this.selectAllSql;
  }

  public String getSelectWhereSql()
  {
    if (this.selectWhereSql == null)
    {
      StringBuilder builder = new StringBuilder(getSelectAllSql());
      builder.append("WHERE ");
      // Key columns, qualified by alias T, form the WHERE condition, matching the alias used in
      // the select-all text.
      SqlBuilder.appendWhere(builder, "T", this.keyColumns);
      this.selectWhereSql = builder.toString();
    }
    return this.selectWhereSql;
  }

  public SqlStatement getDeleteStatement()
  {
    if (this.deleteStatement == null)
    {
      // The key columns pick the rows to delete; the full column list is passed to the builder as
      // well.
      String sql = SqlBuilder.buildDelete(this.tableName, this.columns, this.keyColumns);
      SqlStatement statement = this.database.compileStatement(sql);
      synchronized (this)
      {
        if (this.deleteStatement == null)
          this.deleteStatement = statement;
      }
      if (this.deleteStatement != statement)
        statement.close();
    }
    return this.deleteStatement;
  }
}
