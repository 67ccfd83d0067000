/*
 * Robolectric tests of the app's start. startFromLauncher builds the activity named by the
 * package's launch intent and returns the next screen that the application's shadow recorded. The
 * outcome depends on the token kept in SharePreferenceHelp and on the ads stored through
 * AdInfoDao. The ad tests set AbcManager's bean to null so that a fresh config can be seen
 * arriving. They also clear the ad table, which is kept across tests, both before and after the
 * splash has read it.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.AbcManager;
import com.misadex.AdInfoDao;
import com.misadex.DatabaseManager;
import com.misadex.PrefsUtils;
import com.obdario.ad.entity.AdInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.activity.StartPath;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 1, the program's start: the manifest's Application starts, the launcher opens the splash
 * (no ad stored), which hands over to quick login without a token and to the main tabs with one.
 * A new ad named by the start config (distributer:/abc.php, "adid") is fetched (webad:/ad.php)
 * while the user goes on to phone login, and the next start shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartPagerTest {

    /**
     * Asserts that the Application is an ApplicationBase and that the launcher opens
     * AppStartPager. It then returns the intent the splash started, and fails when the splash
     * started none.
     */
    private Intent startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationBase);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        assertEquals(AppStartPager.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(AppStartPager.class, launch).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    @Test
    public void withoutTokenTheSplashOpensQuickLogin() {
        // the settings helper is a JVM-wide singleton: another test's login must not remain
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).remove("token");
        assertEquals(LoginQuickActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserGoesToTheMainTabs() {
        // With a token stored, the same launcher path leads to the main tabs instead.
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("token", "t1");
        assertEquals(MainTabActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void aNewAdOfTheStartConfigIsFetchedAndTheNextStartShowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the bean lets the wait on getAbcBean further down succeed only once this test's
        // config has been applied.
        AbcManager.getInstance().setAbcBean(null);
        try (LocalBackend server = LocalBackend.start()) {
            // Times are kept in seconds. start_time is one minute ago and end_time one hour ahead,
            // so the ad's window covers the present.
            long now = System.currentTimeMillis() / 1000;
            server.on("distributer:/abc.php", "{\"errno\":0,\"config\":{\"first_payment\":{\"img\":\"\",\"url\":\"\"},"
                    + "\"my_menu\":{\"share\":\"1\"},\"adid\":[{\"id\":\"8031\",\"status\":\"1\"}]},\"msg_unlock\":{},\"randomchat\":{},"
                    + "\"vip_img\":{},\"priv_img\":{},\"gift_tag_img\":{},\"share_conf\":{},\"nearlist\":[],\"medal_img\":[],"
                    + "\"blog_conf\":{\"video\":{\"min_duration\":\"3\",\"max_duration\":\"60\"}}}");
            server.on("webad:/ad.php", "{\"errno\":0,\"url\":\"\",\"duration\":\"3\",\"content\":\"\",\"style\":\"image\","
                    + "\"src\":\"https://webad." + PrefsUtils.getString("baseUrl", "") + "/8031.png\",\"show_front\":\"0\","
                    + "\"href\":\"\",\"start_time\":" + (now - 60) + ",\"end_time\":" + (now + 3600) + "}");
            server.on("user:/verifycode.php", "{\"errno\":0,\"content\":\"sent\"}");
            StartPath.phoneLogin(server); // launcher -> quick login -> phone login -> code (signed out)
            RecordedRequest ad = server.await("webad:/ad.php");
            assertNotNull("the new ad was not fetched", ad);
            // The ad's id is the one named by the config's adid entry, 8031.
            assertEquals("8031", LocalBackend.param(ad, "adid"));
            Jobs.await("the rest of the config applied", () -> AbcManager.getInstance().getAbcBean() != null);
            AdInfoDao ads = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), app);
            Jobs.await("the ad stored", () -> "image".equals(ads.queryAdInfoById("8031").getStyle()));

            // Cleared again so that this second start's own config can be told apart from the
            // first one.
            AbcManager.getInstance().setAbcBean(null);
            AppStartPager splash = Robolectric.buildActivity(AppStartPager.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            ads.deleteAll(); // the ad table outlives the test (greenDAO's session is JVM-wide)
            // Null means the splash stayed on its ad and did not move on to another screen.
            assertNull("the splash went on without its ad", shadowOf(app).getNextStartedActivity());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.close).getVisibility());
            // The image request goes to the src path from the ad answer.
            assertNotNull("the ad's image was not loaded", server.take("webad:/8031.png"));
            // this start asks for the config again (the splash's preload thread); an answer handled after
            // the table was emptied adds the ad again and fetches it: the table is emptied once that is over
            Jobs.await("this start's config applied", () -> AbcManager.getInstance().getAbcBean() != null);
            // Cleanup is needed only when a late answer has put the row back. The wait then lets
            // that row's fetch finish before the table is emptied.
            if (ads.queryAdInfoById("8031") != null) {
                Jobs.await("the ad added again fetched", () -> "image".equals(ads.queryAdInfoById("8031").getStyle()));
                ads.deleteAll();
            }
        }
    }

    /**
     * A stored image ad with a duration of "3" and no token: once that time has passed, the splash
     * should open quick login, and only once.
     */
    @Test
    public void aStoredImageAdSkipsToTheNextScreenOnceItsTimeIsUp() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceHelp.getInstance(app).remove("token");
        AdInfoDao ads = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), app);
        // Emptied first so that this test's ad is the only one stored.
        ads.deleteAll();
        long now = System.currentTimeMillis() / 1000;
        AdInfo ad = new AdInfo();
        ad.setId("8032");
        ad.setStyle("image");
        ad.setDuration("3");
        ad.setShow_front("0");
        ad.setSrc("");
        ad.setHref("");
        ad.setStart_time(now - 60);
        ad.setEnd_time(now + 3600);
        ads.insertAdInfo(ad);

        Robolectric.buildActivity(AppStartPager.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ads.deleteAll();
        assertNull("the splash went on without its ad", shadowOf(app).getNextStartedActivity());
        // Four seconds on the main looper's clock is more than the ad's 3-second duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the ad's time ran out and nothing opened", next);
        assertEquals(LoginQuickActivity.class.getName(), next.getComponent().getClassName());
        // A second started intent would mean the next screen had been opened twice.
        assertNull("the next screen was opened twice", shadowOf(app).getNextStartedActivity());
    }
}
