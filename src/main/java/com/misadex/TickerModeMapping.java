/*
 * Lookup table indexed by TickerMode ordinal that gives a switch case number. FIXED_PERIOD maps to
 * 1 and FIXED_DELAY to 2, and any other slot stays 0.
 */
package com.misadex;

import kotlinx.coroutines.channels.TickerMode;

// TickerMode 序号到 switch 分支的映射
public final class TickerModeMapping {
    public static final int[] $SwitchMap$kotlinx$coroutines$channels$TickerMode = new int[TickerMode.values().length];

    static {
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_PERIOD.ordinal()] = 1;
        $SwitchMap$kotlinx$coroutines$channels$TickerMode[TickerMode.FIXED_DELAY.ordinal()] = 2;
    }
}
