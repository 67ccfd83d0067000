/*
 * Holds numeric tables and routines that turn them into strings, which then serve as cipher
 * transformation names, keys and IVs for decrypting Base64 text. Each decode helper maps one table
 * entry to one byte by a right shift, and some also XOR it with a counter that rises by one per
 * entry. Each decrypt method fits the key into 32 bytes, builds and initialises the cipher,
 * decodes the Base64 input and runs doFinal. It returns the text, or logs a warning and returns
 * null on any failure.
 */
package com.zj.zjsdkplug.internal.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Each table accessor builds a new array on every call, so a caller may change the returned
     * array without affecting later calls.
     */
    public static int[] keyBlockSizes() {
        return new int[]{208, 444, 928, 1632, 3360, 240};
    }

    public static int[] ivSizes() {
        return new int[]{206, 440, 840, 1600, 3200, 194, 320, 440, 1200,
                2560, 164, 336, 536, 1328, 2208, 130};
    }

    public static int[] cipherNameTable() {
        return new int[]{18422170, 36844320, 73688808, 147376640, 294754912, 589509824, 1179019392,
                -1936933888, 421103616, 842233856, 1684449280, -926138368, -1852465152, 590495744,
                1182629888, -1929445376, 435159040, 869269504, 1736441856, -813694976};
    }

    public static int[] keyTableA() {
        return new int[]{18422264, 36844420, 73688952, 147378096, 294756032,
                589512576, 1179021312, -1936916992, 421121536};
    }

    public static int[] ivTableA() {
        return new int[]{230, 400, 856, 736, 3392, 230, 444, 880};
    }

    public static int[] ivTableB() {
        return new int[]{130, 276, 664, 752, 2144, 168, 328, 376, 1280, 2400, 134, 332,
                424, 1280, 3104, 200, 400, 840, 1760, 3296};
    }

    /**
     * Tables whose entries exceed the int range are long arrays, the type that decodeLongArray and
     * decodeLongRange take.
     */
    public static long[] keyShiftTableLong() {
        return new long[]{8158234, 16316452, 32633096, 65266208, 130532352, 261069952, 522139776,
                1044260352, 2088520192, 4177037312L, 8354250752L, 16708526080L, 33416953856L,
                66834104320L, 133668077568L, 267336155136L, 534672965632L, 1069344096256L,
                2138653589504L, 4277359607808L, 8554712924160L, 17109451014144L, 34218918805504L,
                68436864532480L, 136875708776448L, 273750947790848L, 547502029799424L,
                1095004059598848L, 2189984496877568L, 4379970067496960L, 8760047509176320L,
                17520047773712384L};
    }

    public static long[] keyShiftTableShort() {
        return new long[]{8158462, 16316904, 32632984, 65267424, 130531552, 261062656, 522126080,
                1044277760, 2088512512, 4177014784L, 8354027520L, 16708116480L, 33417060352L,
                66832482304L, 133665554432L, 267330846720L, 534661824512L, 1069322600448L,
                2138657783808L, 4277307179008L};
    }

    public static int[] ivTableC() {
        return new int[]{110, 204, 776, 1584, 1824, 104, 212, 456, 800, 3104, 110, 392, 432,
                800, 3136, 108};
    }

    public static int[] keyTableC() {
        return new int[]{18422128, 36844284, 73688536, 147377056, 294753344, 589511872,
                1179023744, -1936940032, 421129728, 842258432, 1684340736, -926224384, -1852497920,
                591380480, 1182760960, -1929445376};
    }

    public static long[] keyTableB() {
        return new long[]{8158364, 16316736, 32633240, 65266304, 130533056, 261065344, 522130816,
                1044261632, 2088528384, 4177110016L, 8354074624L, 16708247552L, 33416323072L,
                66832646144L};
    }

    public static long[] keyTableD() {
        return new long[]{8158462, 16316880, 32633128, 65265888, 130531584, 261064256, 522128128,
                1044263680, 2088523264, 4177122304L, 8354064384L, 16708055040L, 33416478720L,
                66833072128L, 133665390592L, 267331829760L, 534671917056L, 1069326532608L,
                2138637860864L, 4277354364928L, 8554591289344L, 17109182578688L, 34218214162432L,
                68436461879296L, 136875440340992L, 273747927891968L, 547500956057600L,
                1094983390068736L, 2190004897972224L, 4380010869686272L, 8759918660157440L,
                17519790075674624L};
    }

    public static int[] keyTableE() {
        return new int[]{18422234, 36844532, 73689072, 147377408, 294755968, 589511936,
                1179022080, -1936920064, 421132800, 842261504};
    }

    public static int[] smallKeyTable() {
        return new int[]{194, 400, 920};
    }

    public static long[] keyShiftTable() {
        return new long[]{8158424, 16316880, 32633008, 65267472, 130535232, 261063936, 522125952,
                1044253184, 2088507392, 4177007616L, 8354234368L, 16708034560L, 33416118272L,
                66832531456L, 133664407552L, 267336286208L, 534671785984L, 1069318668288L,
                2138634190848L, 4277253701632L, 8554706632704L, 17109107081216L, 34218188996608L,
                68436327661568L, 136872420442112L, 273745377755136L, 547491023945728L,
                1094980974149632L, 2189957653331968L, 4379905642987520L, 8759849940680704L,
                17520073543516160L};
    }

    /**
     * The key's UTF-8 bytes are cut to 32 or followed by zero bytes up to 32; a 10-byte key fills
     * bytes 0 to 9. The transformation name comes from ivTableB through decodeIntArray, and the
     * key spec's algorithm from a fixed byte literal.
     */
    public static String decryptCipherCbc(String cipherText, String key, byte[] ivBytes) {
        try {
            byte[] keyBytes = new byte[32];
            byte[] keyFromString = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(keyFromString, 0, keyBytes, 0, Math.min(keyBytes.length, keyFromString.length));
            Cipher cipher = Cipher.getInstance(decodeIntArray(CipherUtil.ivTableB()));
            SecretKeySpec key0 = new SecretKeySpec(keyBytes, new String(new byte[]{65, 69, 83}));
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, key0, iv);
            byte[] decoded = Base64.decode(cipherText, Base64.NO_WRAP);
            byte[] result = cipher.doFinal(decoded);
            // The plaintext bytes become a String in the platform default charset.
            return new String(result);
        } catch (Throwable ignored) {
            // Null input, malformed Base64, a wrong key or bad padding all end here with only a
            // warning, and the method returns null.
            Logger.logSdkWarn("ZjSdk", Logger.formatTag("Cipher", "de error"));
        }
        return null;
    }

    public static String decryptWithIvString(String cipherText, String key, String ivString) {
        return decryptAesCbc(cipherText, key, ivString.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Follows the same steps as decryptCipherCbc, except that the transformation name comes from
     * cipherNameTable through decodeXorIntArray. The key spec algorithm is the first two
     * characters of that same decoded string.
     */
    public static String decryptAesCbc(String cipherText, String key, byte[] ivBytes) {
        try {
            byte[] keyBytes = new byte[32];
            byte[] keyFromString = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(keyFromString, 0, keyBytes, 0, Math.min(keyBytes.length,
                    keyFromString.length));
            Cipher cipher = Cipher.getInstance(decodeXorIntArray(CipherUtil.cipherNameTable()));
            SecretKeySpec key0 = new SecretKeySpec(keyBytes, decodeXorIntArray(
                    CipherUtil.cipherNameTable()).substring(0, 2));
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, key0, iv);
            byte[] decoded = Base64.decode(cipherText, Base64.NO_WRAP);
            byte[] result = cipher.doFinal(decoded);
            return new String(result);
        } catch (Throwable ignored) {
            Logger.logSdkWarn("ZjSdk", Logger.formatTag("Cipher", "de error"));
        }
        return null;
    }

    /**
     * Byte b is entry b shifted right by b % 5 + 1, keeping the low 8 bits. Indexes 0 to 4 shift
     * by 1 to 5, and index 5 starts again at 1.
     */
    public static String decodeIntArray(int[] tbl) {
        byte[] bytes = new byte[tbl.length];
        for (int b = 0; b < bytes.length; b++) {

            int ivInt = tbl[b];
            bytes[b] = (byte) ((ivInt >> (b % 5 + 1)));
        }
        return new String(bytes);
    }

    /**
     * Each entry is shifted right, then XORed with a counter that starts at the constant and rises
     * by one per entry. The byte cast keeps only the low 8 bits, so the counter's higher bits
     * never reach the result.
     */
    public static String decodeXorIntArray(int[] tbl) {
        byte[] bytes = new byte[tbl.length];

        int key = 9211020;
        int b = 0;
        while (b < bytes.length) {
            int ivInt = tbl[b];
            // ++b both advances to the next entry and sets the shift, so entry 0 shifts by 1 and
            // entry 1 by 2.
            bytes[b] = (byte) (key++ ^ (ivInt >> ++b));
        }
        return new String(bytes);
    }

    /**
     * Uses the same rule as decodeXorIntArray on long entries, with its own starting counter.
     * Entries are shifted as longs before the cast.
     */
    public static String decodeLongArray(long[] tbl) {
        byte[] bytes = new byte[tbl.length];
        int key = 4079166;
        int b = 0;
        while (b < bytes.length) {
            long ivInt = tbl[b];
            bytes[b] = (byte) (key++ ^ (ivInt >> ++b));
        }
        return new String(bytes);
    }

    /**
     * Decodes entries from start up to end, with the same counter start and shifts as
     * decodeLongArray, stopping early at the table's end. The result always holds end - start
     * bytes.
     */
    public static String decodeLongRange(long[] tbl, int start, int end) {
        int count = end - start;
        byte[] bytes = new byte[count];

        int key = 4079166;

        int b = start;
        while (b < Math.min(tbl.length, end)) {
            long ivInt = tbl[b];
            bytes[b] = (byte) (key++ ^ (ivInt >> ++b));
        }
        return new String(bytes);
    }

    public static String decryptWithDefaultIv(String cipherText, String key) {
        // The IV is the UTF-8 form of ivSizes decoded by decodeIntArray, its 16 entries giving 16
        // characters. ConfigStore.readConfig calls this with the file name as the key.
        return decryptCipherCbc(cipherText, key, decodeIntArray(CipherUtil.ivSizes()).getBytes(StandardCharsets.UTF_8));
    }

    public static String decryptConfig(String cipherText) {
        // Both values come from keyShiftTable: its 32 entries give the key string, and its first
        // 16 entries give the IV.
        return decryptAesCbc(cipherText, decodeLongArray(CipherUtil.keyShiftTable()),
                decodeLongRange(CipherUtil.keyShiftTable(), 0, 16).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns three strings: the Base64Util-decoded text before the first "::", the key decoded
     * from keyShiftTableLong, and the text after that separator, which may itself contain "::".
     * Text without "::" makes parts[1] throw, so the result is null, as for any other failure.
     */
    public static LinkedList<String> splitCipherParts(String data) {
        try {

            String key = CipherUtil.decodeLongArray(CipherUtil.keyShiftTableLong());

            String resultBytes = Base64Util.decode(data);
            String[] parts = resultBytes.split("::", 2);
            String key0 = parts[0];
            String key2 = parts[1];

            LinkedList<String> list = new LinkedList<>();
            list.add(key0);
            list.add(key);
            list.add(key2);
            return list;
        } catch (Throwable ignored) {
            Logger.logSdkWarn("ZjSdk", Logger.formatTag("Cipher", "unknown error"));
        }
        return null;
    }

}
