/*
 * Hashing and encryption helpers. They produce SHA-256 digests as lowercase hex, a 32-char slice
 * of such a digest, and two variants that rewrite every char with a running key before hashing.
 * Encryption goes through javax.crypto Cipher and returns Base64 text without line wraps. Errors
 * are logged and turned into an empty string for the hashes, or null for encryption, instead of
 * being thrown.
 */
package com.zj.zjsdkplug.internal.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte datum : data) {
            // Masking with 255 makes negative bytes print as two hex digits, so -1 becomes "ff"
            // and the output is twice as long as the input.
            sb.append(String.format("%02x", Integer.valueOf(datum & 255)));
        }
        return sb.toString();
    }

    public static String sha256(String data) {
        // Any error, including a null argument, is logged and gives an empty string.
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(data.getBytes(StandardCharsets.UTF_8));
            return toHex(instance.digest());
        } catch (Throwable throwable) {
            Logger.sdkWarnWithStack("Str", "SHA-256 error", throwable);
            return "";
        }
    }

    public static String truncatedHash(String data) {
        String sha256 = sha256(data);
        // A 64-char result means the digest succeeded. Characters 16 to 47 (32 chars) are
        // returned; any other result gives an empty string.
        if (sha256.length() == 64) {
            return sha256.substring(16, 48);
        }
        return "";
    }

    // Scrambles the bytes of every char with a running key, then hashes the result
    public static String obfuscatedHash(String data) {
        char[] value = data.toCharArray();
        int key = 9342606;
        for (int i = 0; i < value.length; i++) {
            char character = value[i];
            int nextKey = key + 1;
            // The old low byte is XORed with key and shifted into the high byte, and the old high
            // byte is XORed with key + 1 to form the low byte. The key grows by 2 per char. The OR
            // happens after sign extension, so a new low byte of 0x80 or above sets every bit of
            // the high byte.
            byte low = (byte) (character & 255 ^ key);
            key += 2;
            value[i] = (char) ((byte) (character >> 8 ^ nextKey) | low << 8);
        }
        return truncatedHash(new String(value));
    }

    // Scrambles every char with a running key, then hashes chars 16..32 of the result
    public static String obfuscatedShortHash(String data) {
        // Input must have at least 32 chars. Otherwise the substring below throws, outside any
        // catch. Only chars 16 to 31 of the scrambled text reach the digest, and the full 64-char
        // hex is returned.
        char[] value = data.toCharArray();
        int key = 15856371;
        for (int i = 0; i < value.length; i++) {
            char character = value[i];
            int nextKey = key + 1;
            // Masking with 254 drops the lowest bit, and shifting by 4 makes the two parts
            // overlap, so distinct inputs can scramble to the same text.
            byte low = (byte) (character & 254 ^ key);
            key += 2;
            value[i] = (char) ((byte) (character >> 4 ^ nextKey) | low << 4);
        }
        return sha256(new String(value).substring(16, 32));
    }

    public static byte[] getKeyBytes() {
        // A new array is built on each call, so callers may change the result without affecting
        // later calls.
        return new byte[]{103, 110, 105, 100, 100, 97, 80, 55, 75, 80, 82, 84, 67, 83, 69, 65};
    }

    public static byte[] getTransformBytes() {
        return new byte[]{65, 69, 83, 47, 67, 84, 82, 47, 80, 75, 67, 83, 53, 80, 97, 100, 100, 105, 110, 103};
    }

    public static String encryptAes(String data, String keyIv16) {
        // The IV comes from getKeyBytes, not from the argument. keyIv16 is used only as key text.
        byte[] ivBytes = new String(getKeyBytes()).getBytes(StandardCharsets.UTF_8);
        return encryptAesWithIv(data, keyIv16, ivBytes);
    }

    public static String encryptAesWithIv(String sourceText, String keyText, byte[] ivBytes) {
        try {
            // The key text's UTF-8 bytes are copied into a 32-byte buffer. Shorter keys are
            // zero-padded and longer ones are cut, so a 16-char ASCII key gives 16 key bytes
            // followed by 16 zero bytes.
            byte[] keyRawBytes = new byte[32];
            byte[] inputKeyBytes = keyText.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(inputKeyBytes, 0, keyRawBytes, 0, Math.min(32, inputKeyBytes.length));

            String transformation = new String(getTransformBytes());
            // The transformation name comes from getTransformBytes. An unknown name throws, is
            // caught below, and the method returns null.
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(keyRawBytes, new String(new byte[]{65, 69, 83}));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

            // If the IV does not suit the transformation, init throws and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);

            byte[] encrypted = cipher.doFinal(sourceText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Throwable t) {
            Logger.sdkWarnWithStack("Cipher", "en error", t);
            return null;
        }
    }
}
