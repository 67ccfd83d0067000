/*
 * Holds an array of SuspendChain sources and a collector function; its collect returns null.
 */
package com.misadex;

import kotlin.jvm.functions.Function2;

public final class CombinedFlow implements SuspendChain {
	public SuspendChain[] flows;
	public Function2 collector;

	@Override
	public Object collect(Continuation2 collector, Continuation continuation) {
		return null;
	}
}
