/*
 * Small helpers for hashing, null-aware equality and toString output. hash combines its arguments
 * with Arrays.hashCode, equal treats two nulls as equal, and ToStringHelper collects name=value
 * pairs and prints them after the instance's simple class name.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectUtils2 {
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static boolean equal(Object first, Object second) {
        // Reference equality covers both-null and same-object cases first; otherwise a null first
        // argument gives false and equals decides.
        return first == second || first != null && first.equals(second);
    }

    public static ObjectUtils2.ToStringHelper toStringHelper(Object instance) {
        return new ObjectUtils2.ToStringHelper(instance);
    }

    public static final class ToStringHelper {
        public final Object value;
        public final List<String> values;

        public ToStringHelper(Object instance) {
            Preconditions.checkNotNullOnly(instance);
            this.value = instance;
            this.values = new ArrayList<>();
        }

        public ObjectUtils2.ToStringHelper add(String name, Object fieldValue) {
            Preconditions.checkNotNullOnly(name);
            // String.valueOf turns a null field value into the text null instead of throwing.
            this.values.add(name + "=" + String.valueOf(fieldValue));
            return this;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(100);
            builder.append(this.value.getClass().getSimpleName()).append('{');
            int size = this.values.size();

            // A comma separator goes between pairs only; for example, add("w", 3).add("h", null)
            // on a Size prints Size{w=3, h=null}, and with no pairs the output is Size{}.
            for(int i = 0; i < size; ++i) {
                builder.append(this.values.get(i));
                if (i < size - 1) {
                    builder.append(", ");
                }
            }

            return builder.append('}').toString();
        }
    }
}
