/*
 * Writes the plugin version and name into the "ZjSdk_Config" preferences file. Both keys and
 * values go through encodeValue, which XORs each char against that same name, repeated, and
 * Base64-encodes the result. These entries use a different scheme from the StringUtils XOR
 * encoding that PrefsHelper uses, so the two formats don't mix.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zj.zjsdkplug.internal.config.SdkManager;

public class PrefsConfig {

    public static String getPrefsName() {
        return "ZjSdk_Config";
    }


    public static String encodeValue(String value) {
        if (value != null && !value.isEmpty()) {
            String secretKey = "ZjSdk_Config";
            char[] keyChars = secretKey.toCharArray();
            char[] valueChars = value.toCharArray();
            char[] encodedChars = new char[valueChars.length];

            for (int i = 0; i < valueChars.length; i++) {
                // The key repeats: char i uses key char i % 12, so index 13 uses key index 1.
                encodedChars[i] = (char) (valueChars[i] ^ keyChars[i % keyChars.length]);
            }

            // 将异或后的字符转换为Base64字符串
            return Base64.encodeToString(new String(encodedChars).getBytes(), Base64.NO_WRAP);
        }
        // Null or empty input gives an empty string, so a null plugName is stored as an empty
        // value.
        return "";
    }


    public static void savePlugInfo(int plugVersion, String plugName){
        // Expects getAppContext to return a context. apply writes asynchronously.
        SharedPreferences sp = SdkManager.InstanceHolder.INSTANCE.getAppContext().getSharedPreferences(PrefsConfig.getPrefsName(), Context.MODE_PRIVATE);
        sp.edit()
                .putString(PrefsConfig.encodeValue("plug_ver"), encodeValue(String.valueOf(plugVersion)))
                .putString(PrefsConfig.encodeValue("plug_name"), encodeValue(plugName))
                .apply();

    }
}
