/*
 * Robolectric tests for the intimacy pop, each starting from a signed-in user. The first passes a
 * friendly_dialog link to the app's link handler from a plain host activity, then builds the pop
 * from the intent that was started and checks which url its web view loaded. The second builds the
 * pop directly from intents carrying a "url" extra and checks whether the id and token headers
 * were sent. The third sends the page's web client an error for a request that is not the main
 * frame and checks that the page content was not replaced.
 */
package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.makx.liv.Jobs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ConfigSaver;
import com.misadex.HttpApi;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 25 (jobs.md): intimacy -- the link obdario://friendly_dialog?url=... opens the intimacy pop
 * (QinmiduPopDetailActivity), a transparent web page that loads the link's url.
 */
@RunWith(RobolectricTestRunner.class)
public class QinmiduPopDetailActivityTest {

    @Test
    public void theFriendlyDialogLinkOpensThePopOnItsPage() {
        Jobs.signIn("10001", "t1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigSaver.handleUrl("obdario://friendly_dialog?url=https://h5.test/intimacy?uid=20002", host);
        // The intent the handler started is reused below to build the pop, so the pop receives
        // exactly the extras the handler put in.
        Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals(QinmiduPopDetailActivity.class.getName(), opened.getComponent().getClassName());

        QinmiduPopDetailActivity pop = Robolectric.buildActivity(QinmiduPopDetailActivity.class, opened).setup().get();
        assertEquals("https://h5.test/intimacy?uid=20002", shadowOf(pop.webView.webKitView).getLastLoadedUrl());
    }

    @Test
    public void onlyAPopPageOnTheAppsOwnHostGetsTheUsersIdAndToken() {
        Jobs.signIn("10001", "t1");
        // The token is also written to shared preferences under "token", so the header carries
        // "t1" whichever store the pop reads it from.
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("token", "t1");
        // The host is built from HttpApi.getBaseHost() with an "m." prefix, so it matches the
        // app's own host whatever base host the test setup uses.
        Intent own = new Intent().putExtra("url", "https://m." + HttpApi.getBaseHost() + "/intimacy?uid=20002");
        WebView page = Robolectric.buildActivity(QinmiduPopDetailActivity.class, own).setup().get().webView.webKitView;
        assertEquals("t1", shadowOf(page).getLastAdditionalHttpHeaders().get("X-API-TOKEN"));

        Intent other = new Intent().putExtra("url", "https://h5.other-site.example/intimacy?uid=20002");
        page = Robolectric.buildActivity(QinmiduPopDetailActivity.class, other).setup().get().webView.webKitView;
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("X-API-TOKEN"));
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("X-API-USERID"));
    }

    @Test
    public void aFailedImageOfThePageLeavesThePageShown() {
        Jobs.signIn("10001", "t1");
        Intent open = new Intent().putExtra("url", "https://h5.test/intimacy?uid=20002");
        QinmiduPopDetailActivity pop = Robolectric.buildActivity(QinmiduPopDetailActivity.class, open).setup().get();
        WebView page = pop.webView.webKitView;
        // A request for an image inside the page: isForMainFrame returns false.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://h5.test/heart.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The error argument is null and only the request is supplied. A null getLastLoadData
        // means the client loaded no replacement content into the view.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        assertNull("the page was blanked", shadowOf(page).getLastLoadData());
    }
}
