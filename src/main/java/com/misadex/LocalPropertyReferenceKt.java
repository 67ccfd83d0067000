/*
 * Both helpers always throw UnsupportedOperationException; the Void return type lets a caller use
 * them where an expression is expected.
 */
package com.misadex;

public final class LocalPropertyReferenceKt {
	public static final Void getUnsupported() {
		return throwUnsupported();
	}

	/**
	 * @throws UnsupportedOperationException 本地属性引用不支持
	 */
	public static final Void throwUnsupported() {
		throw new UnsupportedOperationException("Not supported for local property reference.");
	}
}
