/*
 * Encrypts and decrypts byte arrays and strings with AES in GCM mode without padding, and hands
 * the input back unchanged when it is empty or the second guard check fails. The string helpers
 * convert through UTF-8 and unwrapped Base64 and call crypt with the matching cipher mode. When
 * crypt generates its own IV, it reuses one lazily created random 12-byte IV held in the static iv
 * field.
 */
package com.misadex;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {

    /**
     * Volatile so that the unlocked null check in initIv reads the latest reference without taking
     * the class lock.
     */
    public static volatile byte[] iv;
    private static final String AES_GCM_NO_PADDING = "AES/GCM/NoPadding";


    public static byte[] crypt(byte[] input, int mode) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (input.length != 0 && !TextUtils.isEmpty("")) {
            byte[] iv = TextUtils.isEmpty("") ? initIv() : Base64.decode("", 2);
            Cipher cipher = Cipher.getInstance(AES_GCM_NO_PADDING);
            byte[] keyBytes = "".getBytes("utf-8");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 128 is the GCM authentication tag length in bits; on decryption doFinal checks
                // the tag and throws if it does not match.
                GCMParameterSpec spec = new GCMParameterSpec(128, iv);
                cipher.init(mode, key, spec);
            }
            return cipher.doFinal(input);
        }
        return input;
    }

    private static byte[] initIv() {
        // Double-checked locking: the unlocked test skips synchronization once the IV exists, and
        // the second test inside the lock stops two racing threads from each creating one.
        if (iv == null) {
            synchronized (AesCipher.class) {
                if (iv == null) {
                    iv = new byte[12];
                    SecureRandom random = new SecureRandom();
                    random.nextBytes(iv);
                }
            }
        }
        return iv;
    }

    public static String encryptString(String srcString) {
        // Null or empty input is returned as given. A failure inside crypt is swallowed and leaves
        // secure null, and any exception while encoding makes the method return null. Flag 2 is
        // Base64.NO_WRAP, the same mode decryptString decodes with.
        if (!TextUtils.isEmpty(srcString) && !TextUtils.isEmpty("")) {
            byte[] secure = null;
            try {
                secure = crypt(srcString.getBytes("utf-8"), Cipher.ENCRYPT_MODE);
            } catch (Exception e) {
            }
            try {
                return Base64.encodeToString(secure, 2);
            } catch (Exception e) {
                return null;
            }
        }
        return srcString;
    }

    public static String decryptString(String encodeString) {
        if (!TextUtils.isEmpty(encodeString) && !TextUtils.isEmpty("")) {
            String decodeString;
            try {
                // Reverses encryptString: the UTF-8 bytes of the text are Base64-decoded without
                // wrapping, decrypted, then read back as UTF-8.
                decodeString = new String(crypt(Base64.decode(encodeString.getBytes("utf-8"), Base64.NO_WRAP), Cipher.DECRYPT_MODE), "utf-8");
            } catch (Throwable e) {
                // Throwable is caught, so bad Base64, a failed tag check or any other error is
                // logged and yields null instead of propagating.
                LogUtil2.logError("DecryptString error: ", e);
                decodeString = null;
            }
            return decodeString;
        }
        return encodeString;
    }
}
