package com.misadex;

/**
 * A closed range of characters.
 */
public final class CharRange extends CharProgression implements ClosedFloatRange<Character> {

	public CharRange(char start, char endInclusive) {
		super(start, endInclusive, 1);
	}


	@Override
	public Character getStart() {
		return getFirst();
	}

	@Override
	public Character getEndInclusive() {
		return getLast();
	}

	public boolean isEmpty() { return getFirst() > getLast(); }

	@Override
	public boolean equals(Object other) {
		if (other instanceof CharRange) {
			if (isEmpty() && ((CharRange)other).isEmpty()) return true;
			return getFirst() == ((CharRange)other).getFirst() && getLast() == ((CharRange)other).getLast();
		}
		return false;
	}

	@Override
	public int hashCode() {
		return isEmpty() ? -1 : (31 * (int) getFirst() + getLast());
	}

	@Override
	public String toString() {
		return getFirst() + ".." + getLast();
	}

	static {
		new CharRange('\u0001', '\u0000');

	}
}
