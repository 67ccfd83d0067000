/*
 * Immutable key made of an integer type and a string label; two keys are equal only when both
 * parts match, and the hash is taken from both.
 */
package com.misadex;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Objects;

public class CacheKey {
    public final String label;
    public final int type;

    public CacheKey(int type, String label) {
        this.type = type;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CacheKey) {
            CacheKey other = (CacheKey) obj;
            // label must be non-null on this side or equals throws NullPointerException, while
            // hashCode accepts a null label.
            return type == other.type && label.equals(other.label);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(label, type);
    }
}
