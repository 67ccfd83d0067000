/*
 * Declares two scheduling operations: running a suspending block after a delay, and collecting a
 * FlowSource with a two-argument suspending block.
 */
package com.misadex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface SuspendScope<R> {
	void runAfterDelay(long delayMillis, Function1<? super Continuation<? super R>, ? extends Object> block);

	<Q> void collectWith(FlowSource<? extends Q> src, Function2<? super Q, ? super Continuation<? super R>, ? extends Object> block);
}
