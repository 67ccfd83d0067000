package com.misadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.view.activity.AppStartPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 77 (jobs.md): Anti-fraud / device risk -- after the agreement, the start config's switches
 * (ali_enable, yidun_enable) start the Shumei SDK (UserLoginBiz.initAliRisk -&gt; initShuMei,
 * SmAntiFraud.create) and NetEase WatchMan (initYidun); the device id the logins send as
 * "deviceToken" (DeviceIdUtils.getDeviceId) is then the one the Shumei SDK made on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiFraudTest {

    @Before
    public void switchesOff() {
        // Switches off and no cached config, so the device id is empty before the start config
        // arrives.
        PrefsUtils.putString("ali_enable", "0");
        PrefsUtils.putString("yidun_enable", "0");
        PrefsUtils.putBoolean("agreement_dialog_show", true);
        AbcManager.getInstance().setAbcBean(null);
    }

    @Test
    public void theStartConfigSwitchesTheShumeiDeviceIdOn() {
        assertEquals("switched off, no device token", "", DeviceIdUtils.getDeviceId());
        // Adds both switches at the front of the config object; if CONFIG stops containing
        // "\"config\":{" the replace does nothing and the switches stay off.
        String config = RemoteConfigTest.CONFIG.replace("\"config\":{", "\"config\":{\"ali_enable\":\"1\",\"yidun_enable\":\"1\",");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("distributer:/abc.php", config);
            Application app = RuntimeEnvironment.getApplication();
            // The launcher's intent, so the splash starts as it does from the home screen.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(AppStartPager.class, launch).setup();
            assertNotNull("the splash asked for no start config", server.take("distributer:/abc.php"));

            SharedPreferences sdkStore = app.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
            // The SDK writes its device id to its own preferences file, "smantifraud"; its
            // appearing there marks the SDK started.
            Jobs.await("the Shumei SDK started", () -> !sdkStore.getString("device_id", "").isEmpty());
            assertEquals(sdkStore.getString("device_id", ""), DeviceIdUtils.getDeviceId());
            // The config's switch value is kept in the app's settings.
            assertEquals("1", PrefsUtils.getString("yidun_enable", "0"));
            // the rest of the config is handled on the same thread: let it finish inside this test
            Jobs.await("the start config handled", () -> AbcManager.getInstance().getAbcBean() != null);
        }
    }
}
