package com.zj.zjsdkplug.internal.jsaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.makx.liv.Jobs;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.activity.ZjExtActivity;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;
import com.zj.zjsdkplug.internal.jsbridge.JsAdBridge;
import com.zj.zjsdkplug.internal.jsbridge.JsSdkBridge;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;
import com.zj.zjsdkplug.internal.webpage.AdDisplayHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 87 (jobs.md): JS-bridge / H5 ads. A host page carrying the SDK's bridge (JsBridge.injectBridge,
 * "ZJJSBridge") asks for an H5 ad (invoke action 6 with its slot): AdActionDispatcher -&gt;
 * H5AdLauncher -&gt; adloader.H5AdLoader (the slot's cached plan, platform 0: the page's address)
 * -&gt; h5.H5AdWrapper.show opens the ad page (ZjExtActivity hosting WebPageActivity and its
 * bridges). The host page hears, as zjJSBridge.onEvent(6, ...), the show (3), the page's task
 * events (10: finished tasks as TaskFinished) and the close when the user closes the page with its
 * bar's close item (7). A content page the host page opens (action 4:
 * ContentAdManager.bindPageListener -&gt; jsaction.ContentAdActivity) tells it, as onEvent(4, ...),
 * why its ad could not load. An ad page's own content task (ZjJSAdSdk.loadAd, type "contentad":
 * AdLauncher -&gt; ActivityAdTask -&gt; webpage.ContentAdActivity for a result) shows the slot's
 * content ad and, closed, answers the page through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeAdJobTest {

    private static final String PAGE = "https://h5.ads.test/task.html";
    private Activity host;
    private WebView hostPage;

    @Before
    public void startTheSdkWithItsCachedConfig() throws Exception {
        // Seeded before init so the SDK starts from these plans. h5-1's unit carries PAGE, which
        // the ad page must load, and tp_flag "tp9", which must end its user agent. content-1
        // serves the content-ad tests.
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-87",
                CachedConfig.plan("h5-1", 11, CachedConfig.unit(0, PAGE, "is_show_close_btn", 1, "tp_flag", "tp9")),
                CachedConfig.plan("reward-1", 1, CachedConfig.unit(2, "gdt-reward")),
                CachedConfig.plan("content-1", 8, CachedConfig.unit(4, "sub-1", "content_app_id", "bd-1")));
        // A failure adds 100, so the count equals 1 only after exactly one success and no failure.
        AtomicInteger inits = new AtomicInteger();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-87"), new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                inits.incrementAndGet();
            }

            @Override
            public void initFail(int code, String msg) {
                inits.addAndGet(100);
            }
        });
        Jobs.await("the init outcome", () -> inits.get() > 0);
        assertEquals(1, inits.get());
    }

    @After
    public void tearDown() {
        // Clearing the cache means the next test's seeding starts from nothing.
        CachedConfig.clear();
    }

    /** The host's page with the SDK's bridge, which it has told to send events (action 0). */
    private JsBridge hostPageBridge() {
        // Fresh on each call; lastEvent and the tests read host and hostPage afterwards.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        hostPage = new WebView(host);
        host.setContentView(hostPage);
        JsBridge.injectBridge(host, hostPage);
        JsBridge bridge = (JsBridge) shadowOf(hostPage).getJavascriptInterface(JsBridge.BRIDGE_NAME);
        // Without action 0 the host page hears nothing, so every await on lastEvent would time
        // out.
        assertEquals(0, bridge.invoke(0, "{}"));
        return bridge;
    }

    @Test
    public void aHostPageOpensAnH5AdAndHearsItsShowTaskAndClose() {
        assertEquals(0, hostPageBridge().invoke(6, "{\"posId\":\"h5-1\",\"userId\":\"u1\"}"));

        // The start may be posted, so the test peeks until it appears; getNextStartedActivity then
        // takes it off the queue.
        Jobs.await("the ad page opened", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        Jobs.await("the show told", () -> lastEvent(hostPage).contains("\"action\":3"));
        // Robolectric does not launch started activities, so the test builds the ad page from the
        // captured intent.
        ZjExtActivity page = Robolectric.buildActivity(ZjExtActivity.class, opened).setup().get();
        WebView adPage = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PAGE, shadowOf(adPage).getLastLoadedUrl());
        // the page's bridge knows the user the host page named, and the unit's tp_flag names the page in its UA
        String user = ((JsSdkBridge) shadowOf(adPage).getJavascriptInterface("ZjJSSdk")).getUser();
        // With no avatar named by the host page, the user JSON still carries userAvatar as an
        // empty string.
        assertTrue(user, user.contains("\"userID\":\"u1\"") && user.contains("\"userAvatar\":\"\""));
        assertTrue(adPage.getSettings().getUserAgentString().endsWith(";tp9)"));

        ((JsAdBridge) shadowOf(adPage).getJavascriptInterface("ZjJSAdSdk")).finishTasks("", 3);
        Jobs.await("the task event told", () -> lastEvent(hostPage).contains("\"action\":10"));
        assertTrue(lastEvent(hostPage), lastEvent(hostPage).contains("TaskFinished") && lastEvent(hostPage).contains("tasks"));

        assertNotNull("no bar for the page's back and close", page.getSupportActionBar());
        assertTrue(shadowOf(page).clickMenuItem(R.id.zj_menu_close));
        assertTrue(page.isFinishing());
        Jobs.await("the close told", () -> lastEvent(hostPage).contains("\"action\":7"));
    }

    @Test
    public void aHostPageThatRemovesItsContentAdTwiceInARowKeepsRunning() {
        // The helper builds a plain Activity, so this test repeats its steps with a
        // FragmentActivity host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hostPage = new WebView(host);
        host.setContentView(hostPage);
        JsBridge.injectBridge(host, hostPage);
        JsBridge bridge = (JsBridge) shadowOf(hostPage).getJavascriptInterface(JsBridge.BRIDGE_NAME);
        assertEquals(0, bridge.invoke(0, "{}"));
        assertEquals(0, bridge.invoke(5, "{\"posId\":\"content-1\",\"width\":100,\"height\":100}"));
        Jobs.await("the load told", () -> lastEvent(hostPage).startsWith("javascript:zjJSBridge.onEvent(5, "));
        // Runs the posted attach work before the container's parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = ContentAdManager.getContainerView();
        assertNotNull("the container was not attached", container.getParent());

        assertEquals(0, bridge.invoke(5, "{\"posId\":\"content-1\",\"remove\":true}"));
        // The second remove finds nothing left to remove. It must still answer 0 and not throw.
        assertEquals(0, bridge.invoke(5, "{\"posId\":\"content-1\",\"remove\":true}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(container.getParent());
        assertNull(ContentAdManager.getContainerView());
    }

    @Test
    public void aContentPageTellsTheHostPageWhyItsAdDidNotLoad() {
        // content-9 is not among the seeded plans, so the content page's ad fails and the host
        // hears a failure carrying 991001.
        assertEquals(0, hostPageBridge().invoke(4, "{\"posId\":\"content-9\"}"));

        // Read without an await, so the page must have been started by the time invoke returns.
        ZjExtActivity page = Robolectric.buildActivity(ZjExtActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Jobs.await("the failure told", () -> lastEvent(hostPage).contains("991001"));
        assertTrue(lastEvent(hostPage), lastEvent(hostPage).startsWith("javascript:zjJSBridge.onEvent(4, '{"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aHostPageOnAnArabicDeviceHearsItsEventsWithAsciiDigits() {
        Locale before = Locale.getDefault();
        // Under this locale, default-locale number formatting gives Arabic-Indic digits. The event
        // script must still begin with ASCII "onEvent(4, '".
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            assertEquals(0, hostPageBridge().invoke(4, "{\"posId\":\"content-9\"}"));

            Robolectric.buildActivity(ZjExtActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            Jobs.await("the failure told", () -> lastEvent(hostPage).contains("991001"));
            assertTrue(lastEvent(hostPage), lastEvent(hostPage).startsWith("javascript:zjJSBridge.onEvent(4, '{"));
        } finally {
            // Restored in finally so a failed assertion cannot leave other tests running under the
            // Arabic locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void anAdPagesContentTaskShowsTheAdAndAnswersThePageWhenClosed() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        AdDisplayHelper.startWebPageActivity(opener, PAGE, "h5-1", "u1", "", "", "", "Theme.AppCompat.Light.DarkActionBar", false, "", null);
        ZjExtActivity page = Robolectric.buildActivity(ZjExtActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        WebView adPage = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);

        ((JsAdBridge) shadowOf(adPage).getJavascriptInterface("ZjJSAdSdk")).loadAd("content-1", "u1", "", 0, "contentad");
        // A "contentad" load starts its page for a result. The captured intent is needed later to
        // route the result back.
        ShadowActivity.IntentForResult task = shadowOf(page).getNextStartedActivityForResult();
        ZjExtActivity content = Robolectric.buildActivity(ZjExtActivity.class, task.intent).setup().get();
        ViewGroup adSlot = (ViewGroup) ((ViewGroup) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Waiting on either outcome makes a failed load end the wait at once; the assertion below
        // tells the two apart.
        Jobs.await("the content ad shown", () -> adSlot.getChildCount() > 0 || content.isFinishing());
        assertFalse(content.isFinishing());

        content.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Robolectric does not pass results between activities the test built itself, so the
        // content page's result is handed to the ad page here.
        shadowOf(page).receiveResult(task.intent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        // String.valueOf turns a null last URL into "null", so the wait keeps polling instead of
        // throwing.
        Jobs.await("the page answered", () -> String.valueOf(shadowOf(adPage).getLastLoadedUrl()).startsWith("javascript:zjJSAdSdkCallBack('close'"));
        assertTrue(shadowOf(adPage).getLastLoadedUrl(), shadowOf(adPage).getLastLoadedUrl().contains("\"code\":0"));
    }

    @Test
    public void aHostPageThatRemovesItsFloatingAdTwiceInARowKeepsRunning() {
        JsBridge bridge = hostPageBridge();
        assertEquals(0, bridge.invoke(11, "{\"posId\":\"float-1\",\"width\":100,\"height\":100}"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup floating = FloatingAdManager.getFloatingView();
        assertNotNull("no floating view", floating);
        assertNotNull("the floating view was not attached", floating.getParent());

        assertEquals(0, bridge.invoke(11, "{\"posId\":\"float-1\",\"remove\":true}"));
        assertEquals(0, bridge.invoke(11, "{\"posId\":\"float-1\",\"remove\":true}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(floating.getParent());
        assertNull(FloatingAdManager.getFloatingView());
    }

    private static String lastEvent(WebView page) {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // No script has run before the first event. An empty string lets contains and startsWith
        // be called inside the awaits.
        return script == null ? "" : script;
    }
}
