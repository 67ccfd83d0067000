package com.misadex;

/**
 * dp/px conversions under the name some adapters use; the conversions are DensityUtils'.
 */
public class DensityUtil3 extends DensityUtils {
}
