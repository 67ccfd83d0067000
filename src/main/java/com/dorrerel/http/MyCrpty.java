/*
 * Derives and caches the key passed to the BBXXPP calls, and provides MD5 hex hashing and a
 * reversible per-character XOR. The cached key lives in the shared static m_serverKey: init()
 * fills it by joining the sixteen key parts, getServerKey(false) replaces it with the MD5 of the
 * stored username and password, and resetSeverCrpty() sets it to null. The one-argument encrypt
 * and decrypt overloads read that cache through getServerKey(true), so one of the filling calls
 * has to run before them.
 */
package com.dorrerel.http;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sjb.tcp.BBXXPP;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyCrpty {
    /**
     * Shared cached key: empty until init() or getServerKey(false) runs, and null after
     * resetSeverCrpty().
     */
    public static String m_serverKey = "";



    /* **************************iicall md加密服务************************************/

    public static String key1 = "YOUR_KEY_PART_1";
    public static String key2 = "YOUR_KEY_PART_2";
    public static String key3 = "YOUR_KEY_PART_3";
    public static String key4 = "YOUR_KEY_PART_4";
    public static String key5 = "YOUR_KEY_PART_5";
    public static String key6 = "YOUR_KEY_PART_6";
    public static String key7 = "YOUR_KEY_PART_7";
    public static String key8 = "YOUR_KEY_PART_8";
    public static String key9 = "YOUR_KEY_PART_9";
    public static String key10 = "YOUR_KEY_PART_10";
    public static String key11 = "YOUR_KEY_PART_11";
    public static String key12 = "YOUR_KEY_PART_12";
    public static String key13 = "YOUR_KEY_PART_13";
    public static String key14 = "YOUR_KEY_PART_14";
    public static String key15 = "YOUR_KEY_PART_15";
    public static String key16 = "YOUR_KEY_PART_16";

    public static String m_serverKey1 = "23234234";
    public static String m_serverKey2 = "346456567657";
    public static String m_serverKey3 = "223423423334";
    public static String m_serverKey4 = "346456567657";
    public static String m_serverKey5 = "346456567657";

    public static void init() {

        // Joins the parts in order key1 to key16, so reordering them yields a different key.
        m_serverKey = key1 + key2 + key3 +
                key4 + key5 + key6 +
                key7 + key8 + key9 +
                key10 + key11 + key12 +
                key13 + key14 + key15 +
                key16;
    }

    public static String serverCrptyEncrypt(String sourcice, String key) {
        return BBXXPP.getInstance().CustAmuIExt(key, sourcice);
    }

    public static String serverCrptyEncrypt(String sourcice) {
        // Reads the cache without recomputing it, so an unfilled or reset cache passes an empty
        // string or null to BBXXPP.
        return BBXXPP.getInstance().CustAmuIExt(getServerKey(true), sourcice);
    }

    public static String serverCrptyDecryp(String sourcice, String key) {
        return BBXXPP.getInstance().CustAmuOExt(key, sourcice);
    }

    public static String serverCrptyDecryp(String sourcice) {
        return BBXXPP.getInstance().CustAmuOExt(getServerKey(true), sourcice);
    }

    /**
     * With false, rebuilds the key from the stored credentials and overwrites the cache; with
     * true, returns the cache unchanged.
     */
    public static String getServerKey(boolean isLogined) {
        if (!isLogined) {
            SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);

            String n = sharePreferenceHelp.getStringValue("username");
            String p = sharePreferenceHelp.getStringValue("password");
            m_serverKey = MD5(n + p);
        }
        return m_serverKey;
    }

    public static void resetSeverCrpty() {
        m_serverKey = null;
    }

    // 字符串类型的加密函数
    public static String MD5(String s) {
        String bb = "";
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.reset();
            // A null s throws NullPointerException here, which neither catch handles.
            mdInst.update(s.getBytes("UTF-8"));
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < md.length; i++) {

                // Pads single-digit bytes so each byte gives two hex digits, e.g. 0x0A becomes 0a
                // rather than a, keeping the result at 32 characters for the 16-byte digest.
                if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & md[i]));
                } else {
                    buf.append(Integer.toHexString(0xFF & md[i]));
                }
            }
            bb = buf.toString();
            bb = bb.toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Failures return an empty string instead of throwing, so callers must check for it.
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return bb;
    }


    /* **************************iicall md加密************************************/

    // 普通加密
    public static String simpleCrpty(String content) {
        // Uses 0x56 as the default key; decoding must use the same key.
        return simpleCrpty(content, (byte) 0x56);
    }

    // 普通加密
    public static String simpleCrpty(String content, byte key) {
        try {
            String encoded = null;
            char[] tmpArray = content.toCharArray();
            int count = tmpArray.length;
            for (int i = 0; i < count; i++) {
                // Masking with 0xFF stops a negative byte key from sign-extending into the char's
                // upper bits; e.g. 'A' (0x41) XOR 0x56 gives 0x17, and applying the same key again
                // restores 0x41.
                tmpArray[i] = (char) (tmpArray[i] ^ (key & 0xFF));
            }
            encoded = new String(tmpArray);

            return encoded;
        } catch (Exception e) {
            // A null content throws at toCharArray, is logged here, and the method returns null.
            AppLogs.printException(e);
        }
        return null;
    }

    /**
     * 对请求的参数加密与服务器配对
     */
    public static String crptyHttpResonseParmesItem(String password) {
        String result = null;
        SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        String temp = sharePreferenceHelp.getStringValue("username") + sharePreferenceHelp.getStringValue("password");
        // Hashes the joined stored username and password, appends the given password to that hex
        // string, and hashes the result again.
        result = MD5(MD5(temp) + password);
        return result;
    }

    public static String crptyHttpResonseParmesItem(String userName, String password) {
        String result = null;

        String temp = userName;
        // Unlike the one-argument form, only userName goes into the inner hash.
        result = MD5(MD5(temp) + password);


        return result;
    }

}
