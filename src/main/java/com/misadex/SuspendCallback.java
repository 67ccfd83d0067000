package com.misadex;

/**
 * Continuation2 stub whose invoke always returns null.
 */
public final class SuspendCallback implements Continuation2 {
	@Override
	public Object invoke(Object t, Continuation continuation) {
		return null;
	}
}
