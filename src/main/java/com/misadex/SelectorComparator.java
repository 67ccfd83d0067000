/*
 * Comparator that orders two values by the Comparable keys a selector extracts from each, using
 * Kotlin's compareValues, where a null key sorts before any non-null key.
 */
package com.misadex;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.functions.Function1;

public final class SelectorComparator<T> implements Comparator<T> {
    public final Function1 selector;

    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues((Comparable)this.selector.invoke(a), (Comparable)this.selector.invoke(b));
    }

    public SelectorComparator(Function1 selector) {
        
        this.selector = selector;
    }
}
