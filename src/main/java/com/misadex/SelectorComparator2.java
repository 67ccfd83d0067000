/*
 * Sorts items by the value the selector returns, largest first.
 */
package com.misadex;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

// 按选择器返回值降序比较
public final class SelectorComparator2<T> implements Comparator<T> {
    @Override
    public final int compare(T v1, T v2) {
        Function1 selector = this.selector;
        // The arguments are swapped to reverse the order. Example: selector gives 3 for x and 5
        // for y, so compare(x, y) is compareValues(5, 3) > 0 and y sorts first. compareValues
        // treats null as smallest, so null values sort last.
        return ComparisonsKt.compareValues((Comparable) selector.invoke(v2), (Comparable)selector.invoke(v1));
    }

    public final Function1 selector;
    public SelectorComparator2(Function1 selector) {
        this.selector = selector;
    }

}
