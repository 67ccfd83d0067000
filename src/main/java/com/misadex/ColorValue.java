/*
 * Holds a gradient as parallel arrays of colors and stop positions, and can fill itself in place
 * with a blend of two other gradients.
 */
package com.misadex;

import com.airbnb.lottie.utils.MiscUtils;

public class ColorValue
{
	public final float[] positions;
	public final int[]   colors;
	
	public ColorValue(float[] positions, int[] colors) {
		this.positions = positions;
		this.colors = colors;
	}
	
	public int[] getColors() {
		return colors;
	}
	
	public float[] getPositions() {
		return positions;
	}
	
	public int getSize() {
		return colors.length;
	}
	
	/**
	 * Writes into this instance's own arrays, which must be at least as long as the inputs, whose
	 * color counts must match; progress 0.5 between stops 0.2 and 0.6 gives 0.4, and ColorUtils
	 * blends each color by the same progress.
	 */
	public void lerp(ColorValue gradientColor1, ColorValue gradientColor2, float progress) {
		if (gradientColor1.colors.length != gradientColor2.colors.length) {
			throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
					gradientColor1.colors.length + "" + gradientColor2.colors.length + ")");
		}
		
		for (int i = 0; i < gradientColor1.colors.length; i++) {
			positions[i] = MiscUtils.lerp(gradientColor1.positions[i], gradientColor2.positions[i], progress);
			colors[i] = ColorUtils.interpolateColor(progress, gradientColor1.colors[i], gradientColor2.colors[i]);
		}
	}
}
