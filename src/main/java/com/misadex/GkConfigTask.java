/*
 * Fetches distributor configuration in the background through HttpApi.getDistributerConfig and
 * records the request time. On a 200 response whose errno is 0, it stores the list and tab
 * settings in PrefsUtils and sets two ApplicationBase flags.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GkConfigTask extends BaseAsyncTask<Void, Void, Void> {
    @Override
    public Void doInBackground(Void... params) {
        HttpHelper.HttpResult distributerConfig = HttpApi.getDistributerConfig();
        // The time is stored before the response is checked, so failed requests also update
        // reqLastGkTime.
        PrefsUtils.putLong("reqLastGkTime", System.currentTimeMillis());
        if (distributerConfig.success && distributerConfig.statusCode == 200) {
            try {
                JSONObject json = new JSONObject(distributerConfig.body);
                if (json.optInt("errno", -1) == 0) {
                    // getString throws JSONException when ranklist or blog_tabs is missing. The
                    // catch below then skips the later keys and both flags, although ranklist may
                    // already have been stored.
                    PrefsUtils.putString("ranklist_type", json.getString("ranklist"));
                    PrefsUtils.putString("dynamiclist_type", json.getString("blog_tabs"));
                    // The optional arrays are stored as JSON text only when present; an absent key
                    // leaves the previously stored value in place.
                    if (json.has("live_tabs")) {
                        PrefsUtils.putString("live_tabs", json.getJSONArray("live_tabs").toString());
                    }
                    if (json.has("nearlist")) {
                        PrefsUtils.putString("nearlist_1114", json.getJSONArray("nearlist").toString());
                    }
                    ApplicationBase.isLoginChecked = false;
                    ApplicationBase.isAppVisible = true;
                }
            } catch (JSONException e) {
            }
        }
        return null;
    }
}
