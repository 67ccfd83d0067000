/*
 * A SuspendAction whose invoke ignores its value and continuation and returns null.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ForwardingCallback implements SuspendAction {

	@Nullable
	@Override
	public Object invoke(@Nullable Object value, @NonNull Continuation continuation) {
		return null;
	}
}
