/*
 * Base for items that must carry a name: the constructor rejects null, and toString returns the
 * name.
 */
package com.misadex;

public abstract class NamedItem {
	public String name = null;

	public NamedItem(String name) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null.");
		}

		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return this.getName();
	}
}
