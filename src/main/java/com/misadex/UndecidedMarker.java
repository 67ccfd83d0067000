package com.misadex;

public final class UndecidedMarker {
    /**
     * Single shared identity object; callers compare against it by reference.
     */
    public static final Object noDecisionMarker = new NamedSymbol("NO_DECISION");

    public static final Object getNoDecisionMarker() {
        return noDecisionMarker;
    }
}
