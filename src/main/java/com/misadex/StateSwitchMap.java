/*
 * Maps each State ordinal to a case number: Done to 1, Ready to 2, and every other value to 0.
 */
package com.misadex;

import kotlin.collections.State;

public final class StateSwitchMap {
	public static final int[] $SwitchMap$kotlin$collections$State = new int[State.values().length];

	static {
		$SwitchMap$kotlin$collections$State[State.Done.ordinal()] = 1;
		$SwitchMap$kotlin$collections$State[State.Ready.ordinal()] = 2;
	}
}
