package com.misadex;

/**
 * SuspendAction whose invoke always returns null.
 */
public final class SuspendCallback implements SuspendAction {
	@Override
	public Object invoke(Object t, Continuation continuation) {
		return null;
	}
}
