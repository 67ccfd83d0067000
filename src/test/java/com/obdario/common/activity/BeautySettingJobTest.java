/*
 * Robolectric tests of the beauty link, the beauty settings screen and the bundle download screen.
 * They serve a beauty config whose bundle URLs point back at routes of the same LocalBackend,
 * together with MD5 values computed by md5(...) from the served bytes. One test serves matching
 * bytes, and the second link tap then opens the settings screen. Another serves a mismatched model
 * bundle, and the tap opens the download screen instead. setUp clears the static config and the
 * resource manager before each test, so each starts with no config and no bundles loaded.
 */
package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BeautyResourceManager;
import com.misadex.ConfigSaver;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.find.fragment.LiveListFragment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 42 (jobs.md): Beauty / camera settings -- the settings' obdario://beauty link (camera and
 * microphone granted) first loads the beauty config (setting:/beauty_config.php), which names the
 * beauty bundles the app downloads and checks by MD5; once they are on the device the link opens
 * BeautySettingActivity (camera preview), whose beauty button opens the beauty config panel.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautySettingJobTest {

    /**
     * The static beautyConfig and BeautyResourceManager.instance outlive a test, so they are reset
     * here; the link also needs camera and microphone granted.
     */
    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
        LiveListFragment.beautyConfig = null;
        BeautyResourceManager.instance = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theBeautyLinkLoadsTheConfigAndBundlesThenOpensTheBeautyPanel() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            // The bundle URLs are built as the setting host of this base URL, so the app's
            // downloads reach the routes registered just below.
            String host = PrefsUtils.getString("baseUrl", "");
            String model = "model bundle bytes";
            String graphics = "graphics bundle bytes";
            server.on("setting:/bundles/model.bundle", model);
            server.on("setting:/bundles/graphics.bundle", graphics);
            // The MD5 values are computed from the exact bytes served, so both bundles pass the
            // check.
            server.on("setting:/beauty_config.php", "{\"errno\":0,"
                    + "\"model_bundle\":\"https://setting." + host + "/bundles/model.bundle\",\"model_bundle_md5\":\"" + md5(model) + "\","
                    + "\"graphics_bundle\":\"https://setting." + host + "/bundles/graphics.bundle\",\"graphics_bundle_md5\":\"" + md5(graphics) + "\","
                    + "\"plms\":{\"camera360_key\":\"\"}}");

            FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ConfigSaver.handleUrl("obdario://beauty", settings);

            // The first link tap only triggers the config request and the downloads.
            assertNotNull("the beauty config was not requested", server.take("setting:/beauty_config.php"));
            Jobs.await("the beauty config", () -> LiveListFragment.beautyConfig != null);
            assertNotNull("the model bundle was not downloaded", server.take("setting:/bundles/model.bundle"));
            assertNotNull("the graphics bundle was not downloaded", server.take("setting:/bundles/graphics.bundle"));
            // Waits for the manager's resource check to change before the second tap relies on it.
            Jobs.await("both bundles on the device", () -> !BeautyResourceManager.getInstance().hasLocalResources());
            assertNull("the first tap only loads", shadowOf(settings).getNextStartedActivity());

            // The second tap, with config and bundles in place, opens BeautySettingActivity.
            ConfigSaver.handleUrl("obdario://beauty", settings);
            Intent open = shadowOf(settings).getNextStartedActivity();
            assertNotNull("the second tap opened nothing", open);
            assertEquals(BeautySettingActivity.class.getName(), open.getComponent().getClassName());

            // the screen asks to dismiss a locked keyguard with no callback (allowed on Android;
            // Robolectric's unlocked keyguard calls the callback back at once)
            shadowOf((KeyguardManager) settings.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
            BeautySettingActivity screen = Robolectric.buildActivity(BeautySettingActivity.class, open).setup().get();
            // The beauty button shows the panel in fl_container and hides functionLayout.
            screen.findViewById(R.id.ll_beauty_start).performClick();
            Jobs.await("the beauty panel", () -> screen.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
            assertEquals(View.GONE, screen.functionLayout.getVisibility());
        }
    }

    @Test
    public void aBundleWhoseMd5DoesNotMatchIsNotKeptAndTheDownloadScreenOpens() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            String host = PrefsUtils.getString("baseUrl", "");
            // The model route serves bytes whose MD5 differs from the advertised md5("model bundle
            // bytes"), while the graphics bundle matches.
            server.on("setting:/bundles/model.bundle", "a broken download");
            server.on("setting:/bundles/graphics.bundle", "graphics bundle bytes");
            server.on("setting:/beauty_config.php", "{\"errno\":0,"
                    + "\"model_bundle\":\"https://setting." + host + "/bundles/model.bundle\",\"model_bundle_md5\":\"" + md5("model bundle bytes") + "\","
                    + "\"graphics_bundle\":\"https://setting." + host + "/bundles/graphics.bundle\",\"graphics_bundle_md5\":\"" + md5("graphics bundle bytes") + "\","
                    + "\"plms\":{\"camera360_key\":\"\"}}");

            // Set by onFailed; AtomicBoolean lets the listener write it and the await condition
            // read it.
            AtomicBoolean refused = new AtomicBoolean();
            BeautyResourceManager.getInstance().setListener(new BeautyResourceManager.BeautyListener() {
                @Override
                public void onProgress(int modelProgress, int graphicsProgress) {
                }

                @Override
                public void onFailed() {
                    refused.set(true);
                }

                @Override
                public void onComplete() {
                }
            });
            FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ConfigSaver.handleUrl("obdario://beauty", settings);
            Jobs.await("the beauty config", () -> LiveListFragment.beautyConfig != null);
            assertNotNull("the model bundle was not downloaded", server.take("setting:/bundles/model.bundle"));
            // The download fails asynchronously, so the test waits for onFailed before checking
            // what was kept.
            Jobs.await("the broken bundle refused", refused::get);
            assertEquals("a bundle with another MD5 is no bundle", true, BeautyResourceManager.getInstance().hasLocalResources());
            // The listener is removed before the next tap so it does not react to later downloads.
            BeautyResourceManager.getInstance().setListener(null);

            ConfigSaver.handleUrl("obdario://beauty", settings);
            Intent open = shadowOf(settings).getNextStartedActivity();
            assertNotNull("the second tap opened nothing", open);
            // With a bundle missing, the tap opens the download screen with index 1.
            assertEquals(UpLoadingActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(1, open.getIntExtra("index", 0));
        }
    }

    @Test
    public void aFailedBundleDownloadClosesTheDownloadScreen() {
        // no bundle is on the device, so the check starts their download (the built-in addresses,
        // which do not resolve here) and the screen that waits for it opens
        assertEquals(true, BeautyResourceManager.getInstance().hasLocalResources());
        // Opens the download screen directly with the same index 1 the link uses.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UpLoadingActivity.class).putExtra("index", 1);
        UpLoadingActivity screen = Robolectric.buildActivity(UpLoadingActivity.class, open).setup().get();
        Jobs.await("the download screen closed", screen::isFinishing);
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 text.
     */
    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, d) reads the digest as positive, and %032x left-pads with zeros, so a
        // digest starting with byte 0x0a still yields 32 digits beginning "0a" rather than 31.
        return String.format("%032x", new BigInteger(1, d));
    }
}
