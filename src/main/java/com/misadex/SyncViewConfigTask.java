package com.misadex;

import android.os.AsyncTask;

import com.obdario.control.init.ApplicationBase;

public class SyncViewConfigTask  extends AsyncTask<String, Integer, Void> {

    @Override
    public Void doInBackground(String... strings) {
        // The body is stored under "qinmiduViewConfig" in either CacheManager or PrefsUtils,
        // depending on getSp_optimize, so readers must check the same store. Friendly levels are
        // cleared only after a successful fetch.
        HttpNet.HttpResult result = HttpApi.getIntimacyConfig();
        if (result.success && result.statusCode == 200) {
            if (ApplicationBase.getAfterBean().getSp_optimize()) {
                CacheManager.getInstance().saveAsync("qinmiduViewConfig", result.body);
            } else {
                PrefsUtils.putString("qinmiduViewConfig", result.body);
            }
            RecentMessageDisplay.getInstance().clearFriendlyLevels();
        }

        return null;
    }
}
