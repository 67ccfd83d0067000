package com.misadex;

import android.view.View;

/**
 * Interface for predicate testing on views
 */
public interface ViewPredicate {
    /**
     * Implementations decide per view; reject and accept are separate methods, not derived from
     * each other.
     */
    public boolean reject(View view);

    public boolean accept(View view);
}
