/*
 * Maps each LazyThreadSafetyMode ordinal to a case number from 1 to 3, so a switch can branch on
 * the array value; any mode not set here reads 0.
 */
package com.misadex;

import kotlin.LazyThreadSafetyMode;

public final class LazyThreadSafetyModeMap {
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode = new int[LazyThreadSafetyMode.values().length];

    static {
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$kotlin$LazyThreadSafetyMode[LazyThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
