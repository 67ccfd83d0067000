package com.misadex;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class DesUtils {

    /**
     * str2 is a Base64 DES key. DESKeySpec needs at least 8 bytes and uses the first 8. Plaintext
     * is decoded with the platform charset and trimmed.
     */
    public static String decrypt(String str, String str2) throws Exception {
        Cipher instance = Cipher.getInstance("DES");
        instance.init(Cipher.DECRYPT_MODE, buildDesKey(str2));
        return new String(instance.doFinal(Base64.decode(str, Base64.DEFAULT)), Charset.defaultCharset()).trim();
    }

    public static Key buildDesKey(String str) throws Exception {
        DESKeySpec desKeySpec = new DESKeySpec(Base64.decode(str, Base64.DEFAULT));
        return SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
    }
}
