package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.common.entity.IntimacyAchievementDescBean;
import com.obdario.model.entity.HBaseBean;

/**
 * Loads the intimacy achievements with a user (intimacy_achieve.php). The result goes to the callback (onFailure when the request or its answer fails).
 */
public class IntimacyAchievementTask extends AsyncTaskBase<String, Integer, HBaseBean<IntimacyAchievementDescBean>> {
    /**
     * The request reads this field; the params passed to execute are ignored.
     */
    public String userId;

    public IntimacyAchievementTask(String userId, ResultCallback7<HBaseBean<IntimacyAchievementDescBean>> callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public HBaseBean<IntimacyAchievementDescBean> doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.intimacyAchieve(userId);
        // A missing, unsuccessful, non-200 or empty reply returns null before Gson sees it.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        // The TypeToken keeps the generic argument, so data parses as IntimacyAchievementDescBean
        // rather than untyped maps.
        return gson.fromJson(result.body, new TypeToken<HBaseBean<IntimacyAchievementDescBean>>() { }.getType());
    }
}
