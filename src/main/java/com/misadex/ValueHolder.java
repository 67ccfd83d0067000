/*
 * Wraps one immutable value. Both constructors store only that value, and of builds a holder from
 * a value plus metadata.
 */
package com.misadex;

import com.google.android.gms.internal.zzr;

public class ValueHolder<T> {

    public interface ResultCallback {
        void onResult(zzr result);
    }

    public interface ValueListener<T> {
        void onValue(T t);
    }

    public final T value;

    public ValueHolder(T t, ValueMetadata metadata) {
        this.value = t;
    }

    public ValueHolder(EventBus bus, T value) {
        this.value = value;
    }

    public static <T> ValueHolder<T> of(T t, ValueMetadata metadata) {
        return new ValueHolder<>(t, metadata);
    }
}
