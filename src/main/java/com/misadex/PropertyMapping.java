package com.misadex;

public class PropertyMapping<SRC, DST> {
    public String sourceName;
    public String targetName;
    public WhereClause<DST> typeAdapter;
    public ColumnInfo sourceColumn;
    public ColumnInfo targetColumn;
    public EntityDao<DST, ?> converter;
}
