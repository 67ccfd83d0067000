/*
 * Computes a fingerprint of the running app's signing certificate. a(Context) reads the package's
 * signatures, b takes the first one and hands its bytes to a(byte[]), which returns their MD5 hash
 * as a lowercase hex string. Each failure along the way, from package lookup to hashing, gives
 * null instead of an exception.
 */
package com.geetest.onelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class a1 {

    /**
     * 获得签名
     *
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static Signature[] a(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES fills PackageInfo.signatures; any exception, such as the package not
            // being found, yields null.
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.signatures;
    }

    /**
     * 获得签名1
     *
     */
    public static String b(Context context) {
        Signature[] signatures = a(context);
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        // Only the first signature is hashed, so further signatures do not affect the result.
        Signature signature = signatures[0];
        return a(signature.toByteArray());
    }

    /**
     * Md5加密签名
     *
     */
    public static String a(byte[] digest) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(digest);
            byte[] hash = md.digest();
            int length = hash.length;
            // MD5 gives 16 bytes, so the string has 32 characters, two per byte, high nibble
            // first.
            char[] result = new char[length * 2];
            int index = 0;

            for (int out = 0; index < length; ++index) {
                byte value = hash[index];
                // The byte is sign-extended before the shift, but & 0xF keeps just the high
                // nibble. Example: byte -1 (0xFF) gives 'f' then 'f'; 0x3A gives '3' then 'a'.
                result[out++] = hex[value >>> 4 & 0xF];
                result[out++] = hex[value & 0xF];
            }

            return new String(result);
        } catch (Exception e) {
            return null;
        }
    }
}
