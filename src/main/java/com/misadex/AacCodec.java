/*
 * Static pass-through wrappers from Java to the native aacJNI bindings for AAC encoding and
 * decoding. openDecoder and openEncoder return a long handle. That handle goes to decode or encode
 * and then to the matching close call. A NativeRef made by copyIntPointer can be passed as
 * errorRef, and intPointerValue reads the int behind it.
 */
package com.misadex;

import com.teldezo.aacJNI;

public class AacCodec {
    public static void accEncode(String inputFile, String outputFile, int bitrate) {
        aacJNI.accEncode(inputFile, outputFile, bitrate);
    }

    public static NativeRef copyIntPointer(int reference) {
        long cPtr = aacJNI.copy_intp(reference);
        // A zero native pointer comes back as null instead of a NativeRef.
        return (cPtr == 0) ? null : new NativeRef(cPtr, false);
    }

    public static long openDecoder(String adtsFilePath, int sampleRate, int channels, NativeRef errorRef) {
        return aacJNI.openDecoder(adtsFilePath, sampleRate, channels, NativeRef.getPointer(errorRef));
    }

    public static int decode(long handle, byte[] audioData, NativeRef errorRef) {
        return aacJNI.decode(handle, audioData, NativeRef.getPointer(errorRef));
    }

    public static void closeDecoder(long handle) {
        aacJNI.closeDecoder(handle);
    }

    public static void closeEncoder(long handle) {
        aacJNI.closeEncoder(handle);
    }

    public static long openEncoder(int sampleRate, int channels, int bitrate, String profile, NativeRef errorRef) {
        // The native call takes profile before bitrate, which is the reverse of this method's
        // parameter order.
        return aacJNI.openEncoder(sampleRate, channels, profile, bitrate, NativeRef.getPointer(errorRef));
    }

    public static int intPointerValue(NativeRef reference) {
        return aacJNI.intp_value(NativeRef.getPointer(reference));
    }

    public static int encode(long handle, byte[] data, int dataLength) {
        return aacJNI.encode(handle, data, dataLength);
    }
}
