package com.teldezo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Robolectric stand-in for the AAC codec's native library (no .so on the JVM), for the tests that
 * name it in their @Config: a decoder opens on any file (none while refuse is set) and keeps its
 * handle in openDecoders until it is closed; each decode gives one empty frame while framesLeft is above 0, then ends the clip.
 * The other native calls answer 0.
 */
@Implements(className = "com.teldezo.aacJNI", isInAndroidSdk = false)
public class ShadowAacJNI {
    public static final Set<Long> openDecoders = ConcurrentHashMap.newKeySet();
    public static final AtomicLong framesLeft = new AtomicLong();
    public static volatile boolean refuse;
    private static final AtomicLong nextHandle = new AtomicLong(7);

    @Implementation
    protected static long openDecoder(String path, int channels, int sampleSize, long handle) {
        if (refuse) return -1;
        long decoder = nextHandle.getAndIncrement();
        openDecoders.add(decoder);
        return decoder;
    }

    @Implementation
    protected static int decode(long handle, byte[] buffer, long length) {
        return framesLeft.getAndDecrement() > 0 ? 0 : 1;
    }

    @Implementation
    protected static void closeDecoder(long handle) {
        openDecoders.remove(handle);
    }
}
