/*
 * Decodes standard Base64 text into bytes, using lookup tables that the static initializer fills
 * once. decode first removes spaces, tabs, CR and LF through stripWhitespace. It then converts
 * each four-character group into three bytes. The final group is handled on its own, because it
 * may carry one or two '=' padding chars. isValidChar and isPadding classify each char against the
 * shared table and PAD.
 */
package com.misadex;

public final class Base642 {

    public static byte[] decodeTable = new byte[128];
    public static char[] encodeTable = new char[64];
    public static char PAD = '=';

    static {
        for (int i = 0; i < 128; i++) {
            // Every slot starts as 0xFF, which reads back as -1 as a signed byte; isValidChar
            // treats -1 as outside the alphabet, so any ASCII char not assigned below is rejected.
            decodeTable[i] = (byte) 0xFF;
        }
        // Letters map to 0–25 and 26–51, digits to 52–61, and '+' and '/' to 62 and 63; the encode
        // table below is the exact inverse of this mapping.
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = (byte) 62;
        decodeTable['/'] = (byte) 63;

        // Fill the encode table.
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }


    /**
     * Returns null for null input, for a length that is not a multiple of four once whitespace is
     * removed, for an invalid char, or for bad padding; empty or all-whitespace input gives an
     * empty array.
     */
    public static byte[] decode(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        // toCharArray gives a fresh array, so stripWhitespace can compact it in place; afterwards
        // only the first tempLen chars count.
        char[] data = base64Data.toCharArray();
        // Strip whitespace before calculating the size.
        int tempLen = stripWhitespace(data);

        if (tempLen % 4 != 0) {
            return null;
        }

        int len = tempLen / 4;
        byte[] out;
        if (len == 0) {
            return new byte[0];
        }

        // Save all fragment
        byte[] fragement = new byte[len * 3];

        // Prepare the parameters.
        int sIx = 0, eIx = 0;
        // Every group except the last must hold four alphabet chars, so an '=' before the final
        // group is rejected here.
        for (int i = 0; i < len - 1; i++) {
            // Data to decode
            char c1 = data[sIx++];
            char c2 = data[sIx++];
            char c3 = data[sIx++];
            char c4 = data[sIx++];
            // Test if there is invalid character
            if (!isValidChar(c1)) {
                return null;
            }

            if (!isValidChar(c2)) {
                return null;
            }
            if (!isValidChar(c3)) {
                return null;
            }
            if (!isValidChar(c4)) {
                return null;
            }

            int x = decodeTable[c1];
            int y = decodeTable[c2];
            int z = decodeTable[c3];
            int w = decodeTable[c4];

            // Four 6-bit values become three bytes: x with the top 2 bits of y, then the low 4
            // bits of y with the top 4 of z, then the low 2 bits of z with w; the byte cast drops
            // bits shifted past eight.
            fragement[eIx++] = (byte) ((x << 2) | (y >> 4));
            fragement[eIx++] = (byte) (((y & 0xF) << 4) | ((z >> 2) & 0xF));
            fragement[eIx++] = (byte) ((z << 6) | w);
        }
        //处理最后一组
        char c1 = data[sIx++];
        if (!isValidChar(c1)) {
            return null;
        }
        char c2 = data[sIx++];
        if (!isValidChar(c2)) {
            return null;
        }
        int x = decodeTable[c1];
        int y = decodeTable[c2];

        char c3 = data[sIx++];
        char c4 = data[sIx++];
        if (isValidChar(c3) && isValidChar(c4)) {

            int z = decodeTable[c3];
            int w = decodeTable[c4];

            fragement[eIx++] = (byte) ((x << 2) | (y >> 4));
            fragement[eIx++] = (byte) (((y & 0xF) << 4) | ((z >> 2) & 0xF));
            fragement[eIx++] = (byte) ((z << 6) | w);
            out = fragement;
        } else if (isPadding(c3) && isPadding(c4)) {
            // With "==" only one byte is encoded, so the low 4 bits of y must be zero; e.g. "TQ=="
            // gives x=19 and y=16, so (19<<2)|(16>>4)=77, and 16&0xF=0 is accepted.
            if ((y & 0xF) != 0) {
                return null;
            }
            // The output holds three bytes for each full group plus the one or two bytes from the
            // padded group.
            out = new byte[3 * (len - 1) + 1];
            System.arraycopy(fragement, 0, out, 0, 3 * (len - 1));
            out[eIx++] = (byte) ((x << 2) | (y >> 4));
        } else if (isValidChar(c3) && isPadding(c4)) {
            int z = decodeTable[c3];
            // With a single '=', two bytes are encoded, and the low 2 bits of z are unused, so
            // they must be zero.
            if ((z & 0x03) != 0) {
                return null;
            }
            out = new byte[3 * (len - 1) + 2];
            System.arraycopy(fragement, 0, out, 0, 3 * (len - 1));
            out[eIx++] = (byte) ((x << 2) | (y >> 4));
            out[eIx++] = (byte) (((y & 0xF) << 4) | ((z >> 2) & 0xF));
        } else {
            // Any other mix in the last group, such as '=' followed by a data char, yields null.
            out = null;
        }

        return out;
    }

    public static boolean isValidChar(char c) {
        // Chars at or above 128 are tested first, so the 128-entry table is never indexed out of
        // range.
        if ((c >= 128) || decodeTable[c] == -1) {
            return false;
        }
        return true;
    }

    public static boolean isPadding(char c) {
        return c == PAD;
    }


    /**
     * Moves non-whitespace chars to the front of the array and returns their count; past that
     * count the array keeps stale chars. A null array gives 0.
     */
    public static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int size = data.length;
        int newSize = 0;

        for (int i = 0; i < size; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }
}
