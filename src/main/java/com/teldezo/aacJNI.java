/*
 * Declares static native methods only: helpers that create, copy, assign, read and delete a native
 * int addressed by a long, a decoder and an encoder whose open calls return a long and whose
 * decode, encode and close calls take a long handle, and a file-to-file encode call.
 */
package com.teldezo;

public class aacJNI {
	public final static native long new_intp();
	public final static native long copy_intp(int value);
	public final static native void delete_intp(long jarg1);
	public final static native void intp_assign(long jarg1, int jarg2);
	public final static native int intp_value(long jarg1);

	public final static native long openDecoder(String path, int channels, int sampleSize, long handle);
	public final static native void closeDecoder(long handle);
	public final static native int decode(long handle, byte[] buffer, long length);

	public final static native long openEncoder(int channels, int sampleSize, String adtsHeader, int bitrate, long out_handle);
	public final static native void closeEncoder(long handle);
	public final static native int encode(long handle, byte[] buffer, int len);
	public final static native void accEncode(String filename, String outputfile, int bitrate);
}
