package com.misadex;

import java.util.List;

/**
 * Typed view of a list that comes back untyped (picker results, serializable extras).
 */
public final class ListCast {

    private ListCast() {
    }

    /** The object as a list of the caller's element type; null when it is no list. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> castList(Object list) {
        // Elements are not checked, so a wrong element type fails later, where an element is read.
        return list instanceof List ? (List<T>) list : null;
    }
}
