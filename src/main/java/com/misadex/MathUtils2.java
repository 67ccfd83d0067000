/*
 * Float wrappers over java.lang.Math trigonometry that cast each double result back to float.
 */
package com.misadex;

public class MathUtils2 {
	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cosDegrees(float degrees) {
		// 0.017453292 is π/180, so 90 degrees becomes about 1.5708 radians and cosDegrees(90) is
		// close to 0.
		return (float) Math.cos(degrees * 0.017453292F);
	}

	public static float sinDegrees(float degrees) {
		return (float) Math.sin(degrees * 0.017453292F);
	}

	public static float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}
}
