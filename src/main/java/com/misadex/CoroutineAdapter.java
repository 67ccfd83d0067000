/*
 * Implements SuspendAction with a public CoroutineContext field; invoke returns null, and two
 * static helpers let outside code read that context and reach invokeCall with a success and a
 * failure listener.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineAdapter<T> implements SuspendAction<T> {

	public CoroutineContext context;

	public static final CoroutineContext getContext(CoroutineAdapter adapter) {
		return adapter.context;
	}

	/**
	 * Passes both listeners through unchanged and returns whatever invokeCall returns.
	 */
	public static final BaseAdListener delegateCall(CoroutineAdapter adapter, BaseAdListener success, BaseAdListener failure) {
		return adapter.invokeCall(success, failure);
	}


	public final BaseAdListener invokeCall(BaseAdListener success, BaseAdListener failure) {
		throw null;
	}

	@SuppressWarnings("unchecked")
	@Nullable
	@Override
	public Object invoke(T value, @NonNull Continuation<? super Unit> continuation) {
		return null;
	}

}
