package com.calmevik.sjb.tcp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric stand-in for the native library ve04 behind BBXXPP (no .so on the JVM): the class
 * loads without System.loadLibrary; the cipher calls hand their text back unchanged and the hidden
 * strings (Amu) stay hidden (empty). The two-argument calls take (key, text), as MyCrpty hands them
 * (CustAmuIExt(key, source)): the text is the second.
 */
@Implements(className = "com.calmevik.sjb.tcp.BBXXPP", isInAndroidSdk = false)
public class ShadowBBXXPP {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Always the empty string, never null, whatever k is.
     */
    @Implementation
    protected String Amu(int k) {
        return "";
    }

    @Implementation
    protected String CustAmuEncrypt(String text) {
        return text;
    }

    /**
     * This and the two calls below return their second argument, the text, unchanged, and ignore
     * the key.
     */
    @Implementation
    protected String CustAmExt(String md, String keyFile) {
        return keyFile;
    }

    @Implementation
    protected String CustAmuOExt(String md, String keyFile) {
        return keyFile;
    }

    @Implementation
    protected String CustAmuIExt(String md, String keyFile) {
        return keyFile;
    }
}
