/*
 * A Property for Integer values: set unboxes the value and hands it to the abstract setIntValue.
 */
package com.misadex;

import android.util.Property;

/** 泛型K为Integer类型的{@link Property} */
public abstract class IntegerPreference<T> extends Property<T, Integer> {

    /** 构造方法，key为参数 */
    public IntegerPreference(String key) {
        super(Integer.class, key);
    }

    /**
     * 为Integer类型的参数进行自动拆箱
     */
    @Override
    public final void set(T object, Integer value) {
        // A null value throws NullPointerException while unboxing.
        setIntValue(object, value.intValue());
    }

    /**
     * 设置为int类型的属性
     */
    public abstract void setIntValue(T object, int value);
}
