/*
 * Background task that fetches the app config, updates shared state from it and returns the parsed
 * entity, or null when no body arrives.
 */
package com.misadex;

import com.obdario.common.entity.ConfigSettingNetworkEntity;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONException;

public class ConfigSettingTask extends AsyncTaskBase<String, String, ConfigSettingNetworkEntity> {

    public ConfigSettingTask(ResultCallback7<ConfigSettingNetworkEntity> callback) {
        super(callback);
    }

    @Override
    public ConfigSettingNetworkEntity doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getConfig();
        // Starts empty, so a failed request or a non-200 status skips parsing and returns null.
        String jsonStr = "";
        if (result.success && result.statusCode == 200) {
            jsonStr = result.body;
        }
        if (StringUtils2.isNotEmpty(jsonStr)) {
            ConfigSettingNetworkEntity networkEntity = JsonUtils.fromJson(jsonStr, ConfigSettingNetworkEntity.class);
            // The global chat video settings are replaced only when the response carries them;
            // otherwise the earlier value is kept.
            if (networkEntity != null && networkEntity.getChat_video_conf() != null) {
                ApplicationBase.getAfterBean().setChat_video_conf(networkEntity.getChat_video_conf());
            }
            // The raw JSON is cached even when parsing gave null, because saveSettingCache parses
            // it again and checks errno itself.
            UserSetApi.saveSettingCache(jsonStr);
            return networkEntity;
        }
        return null;
    }
}
