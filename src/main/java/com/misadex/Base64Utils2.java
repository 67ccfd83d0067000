package com.misadex;

import android.util.Base64;

public final class Base64Utils2 {
	
	/**
	 * DEFAULT模式
	 *
	 * @param extraRadio 待编码的字节
	 * @return Base64编码字符串
	 */
	public static String encodeBase64(final byte[] extraRadio) {
		// Null input gives null, not an empty string.
		if (extraRadio == null) {
			return null;
		}
		
		// DEFAULT mode wraps long output with line breaks.
		return Base64.encodeToString(extraRadio, Base64.DEFAULT);
	}
	
	/**
	 * URL_SAFE模式，不换行
	 *
	 * @param fSrc 待编码的字节
	 * @return Base64编码字符串
	 */
	public static String encodeBase64UrlSafe(final byte[] fSrc) {
		if (null == fSrc) {
			return null;
		}
		
		// Uses - and _ instead of + and /, with no line breaks, so the output can sit in a URL.
		return Base64.encodeToString(fSrc, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
