/*
 * Describes a named property of value type V read from an entity of type T. Subclasses supply
 * getValue, and setValue rejects every write unless a subclass overrides it.
 */
package com.misadex;

public abstract class BasePreference<T, V> {

    public final String propertyName;
    public final Class<V> valueType;

    public BasePreference(Class<V> valueClass, String propertyName) {
        this.propertyName = propertyName;
        this.valueType = valueClass;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public abstract V getValue(T entity);

    public void setValue(T entity, V value) {
        throw new UnsupportedOperationException("Property " + getPropertyName() + " is read-only");
    }

}
