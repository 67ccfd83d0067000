package com.calmevik.dorrerel.sua;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stand-in for the SIP engine's native libraries (voicechange, sua; no .so on the
 * JVM): Pjsua loads without System.loadLibrary, and its native calls, instrumented by Robolectric,
 * answer 0 / false / null (no SIP server is reached).
 */
@Implements(className = "com.calmevik.dorrerel.sua.Pjsua", isInAndroidSdk = false)
public class ShadowPjsua {

    /**
     * Replaces Pjsua's static initializer, so no native library is loaded when the class is first
     * used.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }
}
