/*
 * Holds shared charset constants, a lock object, array equality and hashing that ignore null
 * elements, and a clone-based copy of ExtensionHolder data.
 */
package com.misadex;

import com.google.android.gms.internal.zzapr;

import java.nio.charset.Charset;

public final class ObjectArrays {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    public static final Object LOCK = new Object();

    /**
     * Generic array equality test; null elements are skipped.
     */
    public static boolean arraysEqual(final Object[] a1, final Object[] a2) {
        // A null array counts as length 0, so null, empty and all-null arrays are all equal to one
        // another; [x, null, y] equals [null, x, y].
        int len1 = (a1 == null) ? 0 : a1.length;
        int len2 = (a2 == null) ? 0 : a2.length;
        int a1pos = 0;
        int a2pos = 0;
        while (true) {
            if (a1pos < len1 && a1[a1pos] == null) {
                a1pos++;
            } else {
                while (a2pos < len2) {
                    if (a2[a2pos] == null) {
                        a2pos++;
                    } else {
                        break;
                    }
                }
                boolean a1done = a1pos >= len1;
                boolean a2done = a2pos >= len2;
                if (a1done && a2done) {
                    return true;
                }
                if (a1done != a2done) {
                    return false;
                }
                // Both cursors point at non-null elements here, because null elements in each
                // array were skipped before this point.
                if (!a1[a1pos].equals(a2[a2pos])) {
                    return false;
                }
                a1pos++;
                a2pos++;
            }
        }
    }

    /**
     * Generic array hasher.
     */
    public static int arrayHashCode(final Object[] a) {
        // Only non-null elements count, so arrays that arraysEqual treats as equal get the same
        // hash; null or empty arrays give 0.
        int hash = 0;
        int len = (a == null) ? 0 : a.length;
        for (int i = 0; i < len; i++) {
            if (a[i] == null) {
                continue;
            }
            hash = 31 * hash + a[i].hashCode();
        }
        return hash;
    }

    /**
     * When src.data is null, dest.data is left untouched rather than cleared.
     */
    public static void copyExtension(final ExtensionHolder src, final ExtensionHolder dest)
            throws CloneNotSupportedException {
        zzapr data = src.data;
        if (data != null) {
            dest.data = (zzapr) data.clone();
        }
    }
}
