package com.misadex;

import java.util.Iterator;

/**
 * Iterator over floats whose subclasses supply nextFloat; removal is always rejected.
 */
public abstract class FloatIterator implements Iterator<Float>, KotlinMarker {
	@Override
	public final Float next() {
		// Boxes the primitive returned by nextFloat into a Float.
		return nextFloat();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	/**
	 * Returns the next element in the iteration without boxing.
	 */
	public abstract float nextFloat();
}
