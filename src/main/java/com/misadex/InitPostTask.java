/*
 * Reports device identifiers once per install. start() runs the task only while the persisted flag
 * "had_init_post_data" is unset and no run is marked in progress. The background step posts the
 * identifiers with a signature, and a parsed OK reply sets the persisted flag so later starts skip
 * the report.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.asynctask.AsyncTask;
import com.dorrerel.http.MyCrpty;

import org.json.JSONException;

/**
 * 上报设备初始化数据，成功后不再重复上报
 */
public class InitPostTask extends AsyncTask<Void, Void, Void> {

    /**
     * Set in start() and cleared only in onPostExecute. When the persisted flag is already set, no
     * task runs and this stays true, so later calls return at once.
     */
    public static boolean sRunning;
    public String deviceId = DeviceInfo.getDeviceId();
    public String channel = AppInfo2.getChannel();
    public String ipAddress = DeviceIdUtils.getOaid();
    public String platform = "Android";
    public String macAddress = DeviceInfo.getMacAddress();
    /**
     * Field initializers run when the task object is built, so all values and the signature are
     * fixed then. The signature is an MD5 of the MD5 of the five concatenated fields followed by a
     * fixed suffix.
     */
    public String sign = MyCrpty.MD5(MyCrpty.MD5(deviceId + channel + ipAddress + platform + macAddress) + "SIGN_SALT_PLACEHOLDER");

    public static void start() {
        if (sRunning) {
            return;
        }
        sRunning = true;
        if (!PrefsUtils.getBoolean("had_init_post_data", false)) {
            new InitPostTask().execute(new Void[0]);
        }

    }

    @Override
    public Void doInBackground(Void... params) throws JSONException {
        HttpUtil.HttpResult result = HttpApi.activeUser(macAddress, deviceId, ipAddress, channel, platform, sign);
        // Only a successful call with status 200 yields a body; anything else leaves json null and
        // the flag unset, so a later start() retries.
        final String json = (result.success && result.statusCode == 200) ? result.body : null;
        if (StringUtils2.isNotEmpty(json)) {
            GsonParser gsonParser = new GsonParser();
            BaseBean baseBean = gsonParser.fromJson(json, BaseBean.class);
            if (baseBean != null && baseBean.isOk()) {
                PrefsUtils.putBoolean("had_init_post_data", true);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        sRunning = false;
        super.onPostExecute(result);
    }
}
