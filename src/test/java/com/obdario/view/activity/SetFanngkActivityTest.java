/*
 * Checks that links handled by ConfigSaver open the feedback and help screens, and that those
 * screens talk to the local backend or load their pages as expected. Every test opens a link
 * through the open helper, which asserts that the link was handled and takes the intent it
 * started. That intent is then used to build the real activity under Robolectric. The help tests
 * read the loaded URL, the extra headers and the JavaScript bridge back from the WebView's shadow.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.HttpApi;
import com.misadex.PreferenceHelper2;
import com.misadex.WebRequestInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.StartPath;
import com.obdario.user.model.UserInfo;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 67 (jobs.md): Feedback, help and H5 pages -- from the main tabs the link obdario://feedback opens the feedback
 * screen, whose text and contact go to feedback.php and whose screen closes on the server's
 * thanks; obdario://user_help opens the help container, which loads setting:/help.php with the
 * signed-in user's X-API headers.
 */
@RunWith(RobolectricTestRunner.class)
public class SetFanngkActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. User 10001 and token "t1" are stored in several places, and the
     * header assertions below read those same values back.
     */
    @Before
    public void signedIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
        // commit() writes the preferences synchronously, so the values are in place before any
        // activity reads them.
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    /**
     * Fails the test unless the link is handled and something is started. The returned intent is
     * removed from the started-activity queue.
     */
    private Intent open(String link) {
        assertTrue(ConfigSaver.handleUrl(link, StartPath.mainTabs()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened for " + link, next);
        return next;
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/feedback.php", "{\"errno\":0,\"content\":\"thanks\"}");
            Intent intent = open("obdario://feedback");
            assertEquals(SetFanngkActivity.class.getName(), intent.getComponent().getClassName());
            // Builds the screen from the very intent the link produced, so any extras the link
            // adds reach the activity.
            SetFanngkActivity screen = Robolectric.buildActivity(SetFanngkActivity.class, intent).setup().get();

            ((EditText) screen.findViewById(R.id.editText_contact)).setText("13800000000");
            ((EditText) screen.findViewById(R.id.editText_description)).setText("the app is slow");
            screen.findViewById(R.id.btn_submit).performClick();

            RecordedRequest sent = server.take("api:/feedback.php");
            assertNotNull("no feedback sent", sent);
            assertEquals("13800000000", LocalBackend.param(sent, "contact"));
            assertEquals("the app is slow", LocalBackend.param(sent, "content"));
            // The screen closes only after the server's reply is handled, so it is awaited rather
            // than checked right away.
            Jobs.await("the screen closed", screen::isFinishing);
        }
    }

    @Test
    public void theHelpPageLoadsWithTheUsersHeaders() {
        Intent intent = open("obdario://user_help");
        assertEquals(SetHelpActivity.class.getName(), intent.getComponent().getClassName());
        SetHelpActivity screen = Robolectric.buildActivity(SetHelpActivity.class, intent).setup().get();

        WebView page = screen.webView.webKitView;
        assertEquals("https://setting." + HttpApi.getBaseHost() + "/help.php", shadowOf(page).getLastLoadedUrl());
        // The extra headers of the last load must carry the user id and token stored in the
        // signed-in setup.
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals("10001", headers.get("X-API-USERID"));
        assertEquals("t1", headers.get("X-API-TOKEN"));
    }

    @Test
    public void aHelpPageLinkToAnotherSiteOpensWithoutTheUsersTokenOrTheAppBridge() {
        SetHelpActivity screen = Robolectric.buildActivity(SetHelpActivity.class, open("obdario://user_help")).setup().get();
        WebView page = screen.webView.webKitView;
        WebRequestInfo link = new WebRequestInfo();
        link.setUrl("https://www.other-site.example/news.html");
        // Calls the screen's WebView client directly, as a tap on a link in the page would.
        screen.webViewClient.shouldOverrideUrlLoading(page, link);

        assertEquals("https://www.other-site.example/news.html", shadowOf(page).getLastLoadedUrl());
        // The outside page must be loaded without the X-API headers and without the "android"
        // JavaScript interface.
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("X-API-TOKEN"));
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        assertNull(shadowOf(page).getJavascriptInterface("android"));

        // a link that opens the other site as a new help screen's first page
        link.setUrl("webview://https://www.other-site.example/next.html");
        screen.webViewClient.shouldOverrideUrlLoading(page, link);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no help screen opened", next);
        // The new screen's first load must also go without the user's headers or the app bridge.
        WebView first = Robolectric.buildActivity(SetHelpActivity.class, next).setup().get().webView.webKitView;
        assertEquals("https://www.other-site.example/next.html", shadowOf(first).getLastLoadedUrl());
        assertNull(shadowOf(first).getLastAdditionalHttpHeaders().get("X-API-TOKEN"));
        assertNull("the outside first page got the app bridge", shadowOf(first).getJavascriptInterface("android"));
    }
}
