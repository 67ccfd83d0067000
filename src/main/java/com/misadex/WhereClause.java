/*
 * Collects query conditions for one greenDAO DAO and renders them into SQL text with a parallel
 * list of bind values. Each property condition is checked against the DAO's own Property objects
 * before it is stored or rendered, so a property from another entity fails early with a
 * DaoException. appendConditions joins the stored conditions with AND. combine folds two or more
 * conditions into one parenthesized condition, which can then be passed to where.
 */
package com.misadex;

import org.greenrobot.greendao.AbstractDao;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * Where 条件
 */
public class WhereClause<T> {

    /**
     * Where 条件
     */
    public final List<QueryCondition> conditions;

    /**
     * 类
     */
    public final AbstractDao<T, ?> dao;

    /**
     * 表前缀
     */
    public final String tablePrefix;

    /**
     * 构造
     */
    public WhereClause(AbstractDao<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        this.tablePrefix = tablePrefix;
        this.conditions = new ArrayList<QueryCondition>();
    }

    public void where(QueryCondition cond, QueryCondition... condMore) {
        checkCondition(cond);
        conditions.add(cond);
        for (QueryCondition condition : condMore) {
            checkCondition(condition);
            conditions.add(condition);
        }
    }

    public void appendCondition(StringBuilder builder, List<Object> values, QueryCondition condition) {
        checkCondition(condition);
        condition.appendTo(builder, tablePrefix);
        condition.appendValuesTo(values);
    }


    /**
     * 拼接AND
     */
    public void appendConditions(StringBuilder builder, String tablePrefix, List<Object> values) {
        // hasPrevious is false only before the first next(), so " AND " goes between conditions
        // and never before the first. The tablePrefix parameter is used here, not the field.
        ListIterator<QueryCondition> iterator = conditions.listIterator();
        while (iterator.hasNext()) {
            if (iterator.hasPrevious()) {
                builder.append(" AND ");
            }
            QueryCondition condition = iterator.next();
            condition.appendTo(builder, tablePrefix);
            condition.appendValuesTo(values);
        }
    }

    /**
     * 检查条件是否满足
     */
    public void checkCondition(QueryCondition condition) {
        if (condition instanceof QueryCondition.PropertyCondition) {
            QueryCondition.PropertyCondition propertyCondition = (QueryCondition.PropertyCondition) condition;
            checkProperty(propertyCondition.property);
        }
    }

    /**
     * 检查条件是否满足,如果T有属性为 property
     */
    public void checkProperty(Property property) {
        // A null DAO skips the check, so any property is accepted.
        if (dao != null) {
            Property[] columns = dao.getProperties();
            boolean found = false;
            for (Property col : columns) {
                // Identity comparison: the property must be the same Property object the DAO
                // exposes, not just an equal name.
                if (property == col) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException("Property '" + property.name
                        + "' is not part of " + dao);
            }
        }
    }

    /**
     * 拼接条件
     */
    public QueryCondition combine(String combineOp, QueryCondition cond1,
                           QueryCondition cond2, QueryCondition... condMore) {
        StringBuilder builder = new StringBuilder("(");
        List<Object> combinedValues = new ArrayList<Object>();
        appendCondition(builder, combinedValues, cond1);
        // combineOp is inserted verbatim and must carry its own spaces, e.g. " OR ". Conditions
        // rendering as A and B give (A OR B), with their values appended in the same order as
        // their placeholders.
        builder.append(combineOp);
        appendCondition(builder, combinedValues, cond2);

        for (QueryCondition cond : condMore) {
            builder.append(combineOp);
            appendCondition(builder, combinedValues, cond);
        }
        builder.append(')');
        // The result is not added to conditions; the caller passes it to where.
        QueryCondition combined = new QueryCondition.StringCondition(builder.toString(), combinedValues.toArray());
        return combined;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

}
