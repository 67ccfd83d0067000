/*
 * Decrypts Base64 DES ciphertext with a Base64-encoded key, using the provider's default DES mode
 * and padding, decoding the plaintext with the platform charset and trimming surrounding
 * whitespace.
 */
package com.misadex;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class DesUtils {

    public static String decrypt(String base64Data, String base64Key) throws Exception {
        Cipher instance = Cipher.getInstance("DES");
        instance.init(Cipher.DECRYPT_MODE, buildDesKey(base64Key));
        return new String(instance.doFinal(Base64.decode(base64Data, Base64.DEFAULT)), Charset.defaultCharset()).trim();
    }

    public static Key buildDesKey(String base64Key) throws Exception {
        // DESKeySpec uses the first 8 key bytes and throws if fewer are given.
        DESKeySpec desKeySpec = new DESKeySpec(Base64.decode(base64Key, Base64.DEFAULT));
        return SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
    }
}
