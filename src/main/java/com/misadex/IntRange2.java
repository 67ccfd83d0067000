/*
 * Inclusive integer range exposed as an ItemList, where index i maps to the value minValue + i.
 */
package com.misadex;

/**
 * 类的用途：int类型筛选
 *
 */
public class IntRange2 implements ItemList {

    public int minValue;
    public int maxValue;

    /**
     * 构造
     */
    public IntRange2(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    /**
     * @return 数据总数
     */
    public int getCount() {
        // Both ends count, so a range of 18 to 60 gives 43 items.
        return maxValue - minValue + 1;
    }

    @Override
    /**
     * 获取对象
     */
    public Object getItem(int i) {
        // An index outside 0 to getCount()-1 returns 0, not null.
        if (i >= 0 && i < getCount()) {
            return minValue + i;
        }
        return 0;
    }

    @Override
    /**
     * 获取索引
     */
    public int indexOf(Object value) {
        int val = 0;
        try {
            // A non-Integer value throws ClassCastException and null throws NullPointerException;
            // both are caught and return -1. The result is not checked against maxValue.
            val = (Integer) value;
            return val - minValue;
        } catch (Exception e) {

        }
        return -1;
    }

}
