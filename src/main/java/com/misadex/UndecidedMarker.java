package com.misadex;

import kotlinx.coroutines.internal.Symbol;

/**
 * Holds one shared kotlinx Symbol named NO_DECISION, created once and returned by a static getter.
 */
public final class UndecidedMarker {
    public static final Object noDecisionMarker = new Symbol("NO_DECISION");

    public static final Object getNoDecisionMarker() {
        return noDecisionMarker;
    }
}
