package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.data.bean.IntimacySettingData;
import com.obdario.model.entity.HBaseBean;
import java.util.List;

/**
 * Loads the intimacy settings with a user (intimacy_setting.php): groups of setting rows. The result goes to the callback (onFailure when the request or its answer fails).
 */
public class IntimacySettingsTask extends AsyncTaskBase<String, Integer, HBaseBean<List<List<IntimacySettingData>>>> {
    public String userId;

    public IntimacySettingsTask(ResultCallback7<HBaseBean<List<List<IntimacySettingData>>>> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public HBaseBean<List<List<IntimacySettingData>>> doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.fetchIntimacySetting(userId);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, new TypeToken<HBaseBean<List<List<IntimacySettingData>>>>() { }.getType());
    }
}
