/*
 * Unchecked exception carrying the APK entry path or library name that was not found.
 */
package com.netease.mobsec.nativeloader;

public class LibraryExtractException extends RuntimeException {
    public LibraryExtractException(String msg) {
        super(msg);
    }
}
