/*
 * Drives the splash against a LocalBackend that answers distributer:/abc.php with CONFIG or a
 * variant of it. The config is applied in the background, so each test waits for AbcManager to
 * hold a bean before it reads the switches back. The after-login test fires the login broadcast
 * instead and idles the main looper.
 */
package com.misadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.AppStartPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 76 (jobs.md): Remote config &amp; feature flags -- the splash (AppStartPager) fetches the
 * start config (distributer:/abc.php) in the background; UserLoginBiz.applyRemoteConfig keeps its
 * switches in the settings, which the app reads back: the H5 site (AppUtils.getWebsiteUrl), the
 * rewarded-video ad source (AdConfig.getAdType) and the flash-login switch. A refused answer
 * (errno != 0) changes no switch and marks the app not visible. Once a login has loaded the user's
 * profile, the after-login config (distributer:/after.php, FetchAfterBeanTask) is fetched and
 * kept for that user (ApplicationBase.getAfterBean).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * Other tests derive variants from this answer by string replacement, AntiFraudTest included,
     * so the exact substrings "errno":0 and "config":{ must stay as written.
     */
    static final String CONFIG = "{\"errno\":0,\"time\":1700000000,"
            + "\"website_url\":\"m-site.test\",\"pangolin_type\":\"3\",\"init_pangolin\":\"1\","
            + "\"config\":{\"enable_flash_login\":\"1\",\"first_payment\":{\"img\":\"\",\"url\":\"\"},"
            + "\"my_menu\":{\"share\":\"1\"}},"
            + "\"msg_unlock\":{\"desc\":\"d\",\"m\":\"1\",\"n\":\"2\"},"
            + "\"randomchat\":{\"mode\":\"1\",\"lock\":\"0\",\"rate\":\"1\",\"waiting_btn_show\":\"1\"},"
            + "\"vip_img\":{},\"priv_img\":{},\"gift_tag_img\":{},\"share_conf\":{},"
            + "\"nearlist\":[],\"medal_img\":[],\"blog_conf\":{\"video\":{\"min_duration\":\"3\",\"max_duration\":\"60\"}},"
            + "\"button_tabs\":\"[]\"}";

    /**
     * Nulling the bean makes later waits on getAbcBean pass only on this test's answer, not on one
     * left by an earlier test; the empty website_url and ad type 0 are the baseline the
     * refused-config test checks.
     */
    @Before
    public void forgetEarlierConfig() {
        PreferenceManager2.getInstance().putStringSync("website_url", "");
        PreferenceManager2.getInstance().putStringSync("ad_KEY_AD_PANGOLIN_TYPE", "0");
        PreferenceManager2.getInstance().putStringSync("common_key_login_config", "");
        AbcManager.getInstance().setAbcBean(null);
    }

    @Test
    public void theSplashFetchesTheStartConfigAndTheAppReadsItsSwitches() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("distributer:/abc.php", CONFIG);
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(AppStartPager.class, launch).setup();

            RecordedRequest request = server.take("distributer:/abc.php");
            assertNotNull("the splash asked for no start config", request);
            // Reading a clone leaves the recorded body buffer itself unread; the name="..." checks
            // match the form's part headers.
            String form = request.getBody().clone().readUtf8();
            assertTrue(form, form.contains("name=\"platform\"") && form.contains("Android"));
            assertTrue(form, form.contains("name=\"version\""));

            Jobs.await("the start config applied", () -> AbcManager.getInstance().getAbcBean() != null);
            assertEquals("m-site.test", AppUtils.getWebsiteUrl());
            // pangolin_type "3" becomes ad type 3, init_pangolin "1" turns preload on, and
            // enable_flash_login "1" inside config is what lands under common_key_login_config.
            assertEquals("the ZJ ad source chosen by pangolin_type", 3, AdConfig.getInstance().getAdType());
            assertTrue(AdCacheSync.isPreloadEnabled());
            assertEquals("1", PreferenceManager2.getInstance().getString("common_key_login_config", ""));
            assertTrue(ApplicationBase.isAppVisible);
        }
    }

    @Test
    public void aRefusedConfigChangesNoSwitch() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("distributer:/abc.php", CONFIG.replace("\"errno\":0", "\"errno\":1"));
            // Set to true first, so the wait below passes only once handling the refusal has
            // cleared it.
            ApplicationBase.isAppVisible = true;
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(AppStartPager.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            assertNotNull("the splash asked for no start config", server.take("distributer:/abc.php"));
            Jobs.await("the refusal handled", () -> !ApplicationBase.isAppVisible);
            // website_url is still empty from the @Before step, so the URL falls back to
            // app-site.example and the ad type stays 0: errno 1 stored nothing.
            assertEquals("app-site.example", AppUtils.getWebsiteUrl());
            assertEquals(0, AdConfig.getInstance().getAdType());
        }
    }

    @Test
    public void aStoppedAdLeavesTheRestOfTheConfigApplied() {
        try (LocalBackend server = LocalBackend.start()) {
            // Puts an adid entry with status 0 at the front of config; the bean still appearing
            // shows the stopped ad does not abort the rest of the parsing.
            server.on("distributer:/abc.php", CONFIG.replace("\"config\":{", "\"config\":{\"adid\":[{\"id\":\"7\",\"status\":0}],"));
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(AppStartPager.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            assertNotNull("the splash asked for no start config", server.take("distributer:/abc.php"));
            Jobs.await("the start config applied", () -> AbcManager.getInstance().getAbcBean() != null);
        }
    }

    @Test
    public void afterTheLoginTheAfterLoginConfigIsFetchedForTheUser() {
        Jobs.signIn("10001", "t1");
        // Cleared so the wait below cannot pass on an after bean left by another test.
        ApplicationBase.afterBean = null;
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/userinfo.php", "{\"errno\":0,\"userid\":\"10001\",\"nickname\":\"Amy\"}");
            server.on("distributer:/after.php", "{\"errno\":0,\"join_family_time\":\"600\"}");
            // The broadcast is handled on the main looper, so idling it runs the receiver that
            // asks for the profile and then the after-login config.
            BroadcastSender.sendLoginWebSuccess();
            shadowOf(Looper.getMainLooper()).idle();

            assertNotNull("the profile was not asked for", server.take("user:/userinfo.php"));
            assertNotNull("the after-login config was not asked for", server.take("distributer:/after.php"));
            Jobs.await("the after-login config kept", () -> "600".equals(ApplicationBase.getAfterBean().getJoin_family_time()));
            // Dropping the in-memory copy makes getAfterBean load it again, so this read shows the
            // value was kept for the user, not only held in the field.
            ApplicationBase.afterBean = null;
            assertEquals("kept for the user", "600", ApplicationBase.getAfterBean().getJoin_family_time());
        }
    }
}
