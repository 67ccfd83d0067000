package com.misadex;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The field called name declared by obj's class or one of its superclasses, or null when obj
     * is null or none is found.
     */
    public static Field getField(Object obj, String name) {
        if (obj == null || name == null) {
            return null;
        }
        // The search starts at the runtime class and goes up, so a subclass field hides a
        // superclass field of the same name.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
