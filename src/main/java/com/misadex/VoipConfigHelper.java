package com.misadex;

import android.text.TextUtils;

import com.obdario.chat.entity.VoipConfig;

/**
 * The voice/video call settings the server sent, kept as JSON under "voip_conf" in the preferences
 * (the call screens read the same entry); null when none is stored or it does not parse.
 */
public class VoipConfigHelper {

    public static VoipConfig getVoipConfig() {
        // A missing entry and an empty one both give null.
        String confJson = PrefsUtils.getString("voip_conf", "");
        if (TextUtils.isEmpty(confJson)) {
            return null;
        }
        try {
            // Parse errors give null instead of an exception, like a missing entry.
            return JsonUtil.fromJson(confJson, VoipConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
