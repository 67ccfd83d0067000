/*
 * Holds a key and an IV byte array in final fields; the constructor takes the key first, then the
 * IV.
 */
package com.misadex;

public final class BytePair {

    public final byte[] iv;

    public final byte[] key;

    public BytePair(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public final byte[] getIv() {
        return this.iv;
    }

    public final byte[] getKey() {
        return this.key;
    }
}
