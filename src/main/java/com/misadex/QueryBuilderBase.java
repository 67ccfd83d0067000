package com.misadex;

import org.greenrobot.greendao.AbstractDao;
/**
 * Base query that accepts limit and offset positions without storing them.
 *
 * @param <T> the entity class associated with the entity DAO that was used to create this instance.
 */
public abstract class QueryBuilderBase<T> extends AbstractQuery<T> {
    /**
     * limitPosition and offsetPosition are accepted but discarded, so setting a limit or offset
     * has no effect on the query.
     */
    public QueryBuilderBase(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitPosition, int offsetPosition) {
        super(dao, sql, initialValues);
    }
}
