/*
 * Builds an entity class's column map by reflection, walking from the class up through its
 * superclasses. getColumnMap creates an insertion-ordered map, and collectColumns fills it
 * recursively.
 */
package com.misadex;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xutils.common.util.LogUtil;
import org.xutils.db.annotation.Column;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.table.ColumnEntity;

public final class DbColumnUtils {

    /**
     * 遍历所有的表列
     */
    public static void collectColumns(Class<?> clazz, HashMap<String, ColumnEntity> columnMap) {
        if (Object.class.equals(clazz)) { // 跳过对Object字段的反射
            return;
        }
        try {
            Field[] fields = clazz.getDeclaredFields();
            int modifiers;
            for (Field field : fields) {
                modifiers = field.getModifiers();
                // Static and transient fields never become columns, nor do fields without @Column
                // or of a type with no column converter.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                if (column == null || !ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
                    continue;
                }
                ColumnEntity columnEntity = new ColumnEntity(clazz, field, column);
                // The subclass is visited before its superclasses, so on a name clash its column
                // is kept and the superclass field of that name is ignored.
                if (!columnMap.containsKey(columnEntity.getName())) {
                    columnMap.put(columnEntity.getName(), columnEntity);
                }
            }

            Class<?> superClass = clazz.getSuperclass();
            collectColumns(superClass, columnMap);
        } catch (Throwable ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }

    /**
     * 查找表中所有的列数据
     */
    public static synchronized LinkedHashMap<String, ColumnEntity> getColumnMap(Class<?> clazz) {

        // A new map is built on every call; nothing is cached between calls.
        LinkedHashMap<String, ColumnEntity> columnMap = new LinkedHashMap<String, ColumnEntity>();
        collectColumns(clazz, columnMap);

        return columnMap;
    }

}
