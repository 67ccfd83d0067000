/*
 * Keeps SDK settings in memory and mirrors them into the "ZJ_SHARED" preferences. The settings are
 * the environment, oaid, uuid, two recommendation switches and the user's age. init loads
 * everything from preferences and may take the age from AdConfig. The setters update the field and
 * then write the new value, with write errors swallowed. A single eagerly created instance in
 * SdkConfigHolder is shared by all callers, such as AdReportParams, which reads the uuid from it.
 */
package com.zj.zjsdkplug.internal.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zj.zjsdkplug.internal.init.AdConfig;
import com.zj.zjsdkplug.internal.device.DeviceId;
import com.zj.zjsdkplug.internal.util.AppContext;
import com.zj.zjsdkplug.internal.util.PrefsHelper;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;

/**
 * SDK 本地配置：运行环境、oaid、uuid、个性化推荐开关及用户年龄，持久化在 SharedPreferences 中
 */
public class SdkConfig2 {
    public int env;
    public int age;
    /**
     * Opened by init, or lazily by getEnv when init has not yet run.
     */
    public SharedPreferences prefs;
    public String uuid;
    public boolean personalRecommend;
    public boolean personalGuideRecommend;

    public SdkConfig2() {
    }

    public static SdkConfig2 getInstance() {
        return SdkConfig2.SdkConfigHolder.INSTANCE;
    }

    /**
     * Every failure is swallowed, so a partly completed init leaves the later fields at their
     * defaults.
     */
    public void init(final Context context, final AdConfig config) {
        try {
            prefs = context.getSharedPreferences("ZJ_SHARED", Context.MODE_PRIVATE);
            env = PrefsHelper.readInt(prefs, "env", 0);
            final String oaid = PrefsHelper.readString(prefs, "oaid", "");
            DeviceId.setOaid(oaid);
            uuid = PrefsHelper.readString(prefs, "uuid", "");
            // Fills uuid from the "IPD_SHARED" store, or with a newly generated value, when
            // "ZJ_SHARED" held none.
            getUuid();
            personalRecommend = PrefsHelper.readBoolean(prefs, "psr", true);
            personalGuideRecommend = PrefsHelper.readBoolean(prefs, "pgr", true);

            final HashMap<String, Object> updates = new HashMap<>();
            final int confAge = config.age;
            // A config age of 18 is used and stored. A config age of 0 falls back to the stored
            // age, which is 0 if none was ever saved.
            if (confAge <= 0) {
                age = PrefsHelper.readInt(prefs, "age", 0);
            } else {
                age = confAge;
                updates.put("age", confAge);
            }
            if (!updates.isEmpty()) {
                PrefsHelper.putAllValues(prefs, updates);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void saveUuid(final String uuid) {
        if (StringUtils.isNotBlank(uuid)) {
            this.uuid = uuid;
            try {
                PrefsHelper.putValueAndApply(prefs, "uuid", uuid);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Only persists the value. DeviceId receives it on the next init.
     */
    public void saveOaid(String oaid) {
        if (StringUtils.isNotBlank(oaid))
            try {
                PrefsHelper.putValueAndApply(prefs, "oaid", oaid);
            } catch (Throwable ignored) {
            }
    }

    public void setEnv(boolean isTestEnv) {
        int e;
        // true maps to 1 and false to 2. Zero remains the value for never set.
        if (isTestEnv) e = 1;
        else e = 2;
        try {
            // The field is set before the write, so a failing write still leaves the new value in
            // memory for this run.
            env = e;
            PrefsHelper.putValueAndApply(prefs, "env", e);
        } catch (Throwable ignored) {
        }
    }

    public boolean isPersonalRecommend() {
        return personalRecommend;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        try {
            this.personalRecommend = personalRecommend;
            PrefsHelper.putValueAndApply(prefs, "psr", personalRecommend);
        } catch (Throwable ignored) {
        }
    }

    public boolean isPersonalGuideRecommend() {
        return personalGuideRecommend;
    }

    public void setPersonalGuideRecommend(boolean personalGuideRecommend) {
        try {
            this.personalGuideRecommend = personalGuideRecommend;
            PrefsHelper.putValueAndApply(prefs, "pgr", personalGuideRecommend);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Lazily fills an empty uuid, first from "IPD_SHARED" and then by generating one. It saves the
     * result through saveUuid, so later reads and later runs return the same value.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            final SharedPreferences pref = PrefsHelper.getPrefs("IPD_SHARED");
            String uuid = PrefsHelper.readString(pref, "uuid", null);
            if (TextUtils.isEmpty(uuid))
                uuid = AppContext.generateUuid();
            this.uuid = uuid;
            saveUuid(uuid);
        }
        return uuid;
    }

    public int getAge() {
        return age;
    }

    public int getEnv(Context context) {
        try {
            // Lets env be read before init by opening the preferences on demand. Once prefs is
            // set, the cached env is returned without re-reading.
            if (prefs == null) {
                prefs = context.getSharedPreferences("ZJ_SHARED", Context.MODE_PRIVATE);
                env = PrefsHelper.readInt(prefs, "env", 0);
            }
        } catch (Throwable ignored) {
        }
        return env;
    }

    /**
     * INSTANCE is created when the holder class is first loaded. getInstance and get both return
     * that same object.
     */
    public static class SdkConfigHolder {
        public static final SdkConfig2 INSTANCE = new SdkConfig2();

        public static SdkConfig2 get() {
            return INSTANCE;
        }
    }
}
