package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.HttpApi;
import com.misadex.PreferenceHelper2;
import com.obdario.more.entity.Upgrade;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.StartPath;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job 68 (jobs.md): App upgrade -- the link obdario://upgrade (About, settings) asks
 * setting:/upgrade.php; a newer version makes the app open the upgrade screen (through the
 * service notice IICallReceiver handles) with its title, version and notes; "upgrade" downloads
 * the APK from the answer's address and hands the file to the install screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpgradeActivityTest {

    /**
     * Both the upgrade screen and the install screen are started on the application, so the tests
     * read its started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes user 10001 and token t1 into each store used here and sets the listed flags to 0 or
     * false before the main tabs open.
     */
    @Before
    public void signedIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // Upgrade.isDownloading and update are static, so one test's download or offered version
        // would otherwise carry into the next.
        Upgrade.isDownloading = false;
        Upgrade.update = 0;
        // storage is mounted: the system tells the app so (AppReceiver)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
        // Runs the broadcast's receiver now, before the test opens any screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetTheNewVersion() {
        // the next start would offer it again (IICallReceiver.checkUpgrade)
        Upgrade.update = 0;
        Upgrade.isDownloading = false;
    }

    @Test
    public void aNewerVersionIsShownAndDownloadedForInstall() {
        try (LocalBackend server = LocalBackend.start()) {
            // The APK address is on the setting host, so the download hits the
            // setting:/app-9.9.apk route.
            String apk = "https://setting." + HttpApi.getBaseHost() + "/app-9.9.apk";
            server.on("setting:/upgrade.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"upgrade\":1,"
                    + "\"title\":\"New version\",\"version\":\"9.9\",\"description\":\"faster\",\"download\":\"" + apk + "\"}}");
            server.on("setting:/app-9.9.apk", "APK");
            MainTabActivity main = StartPath.mainTabs();

            // handleUrl returns true when it handles the link.
            assertTrue(ConfigSaver.handleUrl("obdario://upgrade", main));
            RecordedRequest check = server.take("setting:/upgrade.php");
            assertNotNull("no upgrade check", check);
            assertEquals("android", LocalBackend.param(check, "platform"));
            // A one-element array lets the await lambda store the intent it finds, since a lambda
            // can only capture effectively final locals.
            Intent[] shown = new Intent[1];
            Jobs.await("the upgrade screen", () -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(VersionUpgradeActivity.class.getName(), shown[0].getComponent().getClassName());

            VersionUpgradeActivity screen = Robolectric.buildActivity(VersionUpgradeActivity.class, shown[0]).setup().get();
            assertEquals("New version", ((TextView) screen.findViewById(R.id.txt_version_upgrade)).getText().toString());
            // The version is shown in parentheses, for example 9.9 as "(9.9)".
            assertEquals("(9.9)", ((TextView) screen.findViewById(R.id.tv_version_name)).getText().toString());
            assertEquals("faster", ((TextView) screen.findViewById(R.id.tv_upgrade_content)).getText().toString());

            // The tap starts the APK download from the answer's download address.
            screen.findViewById(R.id.ll_upgrade).performClick();
            assertNotNull("the APK was not fetched", server.take("setting:/app-9.9.apk"));
            Jobs.await("the install screen", () -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(InstallApkActivity.class.getName(), shown[0].getComponent().getClassName());
            // The install screen receives the downloaded file's path in m_strFileApk.
            assertNotNull(shown[0].getStringExtra("m_strFileApk"));
            // Drains the main looper's remaining work before the backend closes.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aForcedUpgradeWithoutStorageKeepsTheButtonUsable() {
        try (LocalBackend server = LocalBackend.start()) {
            String apk = "https://setting." + HttpApi.getBaseHost() + "/app-9.9.apk";
            // Same answer as above but with upgrade set to 2.
            server.on("setting:/upgrade.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"upgrade\":2,"
                    + "\"title\":\"New version\",\"version\":\"9.9\",\"description\":\"faster\",\"download\":\"" + apk + "\"}}");
            MainTabActivity main = StartPath.mainTabs();
            assertTrue(ConfigSaver.handleUrl("obdario://upgrade", main));
            Intent[] shown = new Intent[1];
            Jobs.await("the upgrade screen", () -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
            VersionUpgradeActivity screen = Robolectric.buildActivity(VersionUpgradeActivity.class, shown[0]).setup().get();

            // the storage goes away: the system tells the app so (AppReceiver)
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            // The unmount reaches the app only as a broadcast, processed by the idle that follows.
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED));
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.ll_upgrade).performClick();
            // After the tap with storage gone, the button must still report enabled.
            assertTrue("the only way on stays disabled", screen.findViewById(R.id.ll_upgrade).isEnabled());
        }
    }
}
