/*
 * Asks the server whether an app upgrade exists and parses the answer into the static fields of
 * Upgrade. Levels 1 and 2 raise an update event, and level 0 shows a toast that the app is
 * current. A missing body shows a network toast and stops there; every other path sends an event
 * with code EVENT_CODE_0062. The task returns null on every path.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.more.entity.Upgrade;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeCheckTask extends BaseHttpTask<String, Integer, BaseBean> {


    public UpgradeCheckTask(){
        // No callback goes to the base task; results reach other code only through Upgrade, the
        // event bus and toasts.
        super(null);
    }

    @Override
    public BaseBean doInBackground(String... strings) throws JSONException {
        HttpHelper.HttpResult result = HttpApi.upgradeCheck();
        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }
        if (StringUtils2.isBlank(json)) {
            ToastUtil.showDefault("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u6d4b\u7f51\u7edc");
            return null;
        }

        // 解析返回值
        parseUpgradeInfo(json);
        // Any other level, for example 3, triggers neither the update event nor a toast.
        if (Upgrade.update == 1 || Upgrade.update == 2) {
            UserSession.sendUpdateEvent();
        } else if (Upgrade.update == 0) {
            ToastUtil.showDefault("当前已是最新版本");
        }

        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0062", true));
        return null;
    }

    public void parseUpgradeInfo(String json) {
        if (StringTool.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing errno, a non-zero errno or a missing data object each reset the level to
            // 0; inside data each field is copied only if present, so absent fields keep earlier
            // values.
            if (jsonObject.has("errno")) {
                if (jsonObject.getInt("errno") == 0) {
                    if (jsonObject.has("data")) {
                        JSONObject dataobj = jsonObject.getJSONObject("data");
                        if (dataobj.has("upgrade"))
                            Upgrade.update = dataobj.getInt("upgrade");
                        if (dataobj.has("description"))
                            Upgrade.update_desc = dataobj.getString("description");
                        if (dataobj.has("download"))
                            Upgrade.downurl = dataobj.getString("download");
                        if (dataobj.has("title"))
                            Upgrade.title = dataobj.getString("title");
                        if (dataobj.has("version"))
                            Upgrade.version = dataobj.getString("version");
                        // Level 1 also marks the about section as having something new through
                        // RedDotPreferences.
                        if ( Upgrade.update == 1 ){
                            RedDotPreferences redDotPreferences = new RedDotPreferences();
                            redDotPreferences.setAboutNew(true);
                        }
                    } else {
                        Upgrade.update = 0;
                    }
                } else {
                    Upgrade.update = 0;
                }
            } else {
                Upgrade.update = 0;
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; Upgrade keeps whatever had been assigned before the
            // exception.
            e.printStackTrace();
        }
    }
}
