/*
 * Plain holder that links source and target names and columns to a WhereClause and an EntityDao;
 * it has no behavior.
 */
package com.misadex;

import org.greenrobot.greendao.Property;

public class PropertyMapping<SRC, DST> {
    public String sourceName;
    public String targetName;
    public WhereClause<DST> typeAdapter;
    public Property sourceColumn;
    public Property targetColumn;
    public EntityDao<DST, ?> converter;
}
