/*
 * Named holder that groups Spine BoneData children together with a level, an index, a scale and
 * one bone; the name is fixed at construction and is what toString returns.
 */
package com.misadex;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.BoneData;

public class BoneGroup {
	public final String name;
	public final Array<BoneData> children = new Array();
	public int level = 1;
	public BoneData bone;
	public int index;
	public float scale = 1.0F;

	public BoneGroup(String name) {
		// Null names are rejected, so the final name, and toString with it, never yield null.
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null.");
		} else {
			this.name = name;
		}
	}

	@Override
	public String toString() {
		return this.name;
	}
}
