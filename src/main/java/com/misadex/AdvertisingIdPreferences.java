package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdario.control.init.ApplicationBase;

/**
 * The private preferences file that keeps the encrypted advertising id ("o_aid_encrypt") between
 * runs.
 */
public class AdvertisingIdPreferences {
    /**
     * Renaming this file loses the id stored in earlier runs.
     */
    public static final String NAME = "advertising_id";

    public static SharedPreferences getPreferences() {
        // Needs ApplicationBase.instance to be set; each call looks the file up by name.
        return ApplicationBase.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
