/*
 * Turns parallel arrays of level types, keys and indices into a JSONPath string starting at $.
 */
package com.misadex;

/**
 * Builds jsonPath<br>
 * eg: $.data.interestedItems[0].itemTagList[1]
 */
public final class JsonPathBuilder {

	public static String build(final int size, final int[] types,
	                           final String[] keys, final int[] index) {

		final StringBuilder builder = new StringBuilder();
		builder.append('$');
		// For example, size 3, types {3,1,3}, keys {"data",null,"x"} and index {0,2,0} give
		// "$.data[2].x"; other type values add nothing.
		for (int i = 0; i < size; i++) {
			// types 1 and 2 are array levels, 3 to 5 are keyed levels
			switch (types[i]) {
				case 1:
				case 2:
					builder.append('[');
					builder.append(index[i]);
					builder.append(']');
					break;
				case 3:
				case 4:
				case 5:
					builder.append('.');
					if (keys[i] != null) builder.append(keys[i]);
					break;
			}
		}
		return builder.toString();
	}

}
