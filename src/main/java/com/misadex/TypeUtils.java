/*
 * Reduces reflected generic types to concrete ones. getParameterUpperBound picks one type argument
 * and widens a wildcard to its first upper bound. getRawType maps any Type to a Class, recursing
 * through array components and wildcard bounds.
 */
package com.misadex;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection on generic types, for the converters.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * The index-th type argument of type; for a wildcard, its upper bound.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        // For Map<String, ? extends Number>, index 1 gives Number and index 2 throws. A "? super
        // X" wildcard has Object as its upper bound, so Object is returned.
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * The class that values of type have, e.g. List for List&lt;String&gt;.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            if (!(rawType instanceof Class)) {
                throw new IllegalArgumentException("Raw type is not a class: " + type);
            }
            return (Class<?>) rawType;
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // Makes an empty array of the raw component class to obtain its array class;
            // List<String>[] gives List[].
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        // A type variable's bounds are not consulted, so it always maps to Object.
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type " + type);
    }
}
