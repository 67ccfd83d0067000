/*
 * Drives the nobility purchase flow under Robolectric against a local stub backend. A deep link is
 * handed to the URL handler, and the intent it starts is used to build the nobility screen. The
 * screen's requests and the intents it starts are then checked one by one. Each test starts its
 * own LocalBackend in try-with-resources and registers canned JSON replies per endpoint before any
 * screen is built. It then takes the recorded requests back to check their parameters. The first
 * test follows a level's buy button to the pay-way screen and its WeChat Pay order. The second
 * opens the screen for another user and checks that choosing a price asks for the level check
 * before the pay-way screen opens.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.layout.NobleDetailView;

import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 59 (jobs.md): Nobility -- the link obdario://buy_privilege opens the nobility centre, which
 * loads the levels (nobility_info.php on the API's base domain) and shows one tab and page per
 * level; a level's "buy" opens the pay-way screen for its product, whose WeChat Pay row commits the
 * order (payment order_commit.php). Buying a price for another user
 * (the link's userid) is first checked with the server (check_nobility_level.php).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeActivityTest {

    /**
     * Signs in as user 10001 and blanks the NOBLE_INFOS preference before each test, so every test
     * starts from the same empty stored value rather than one left behind by an earlier test.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("NOBLE_INFOS", "");
    }

    @Test
    public void theNobilityLinkShowsTheLevelsAndBuysOne() {
        try (LocalBackend server = LocalBackend.start()) {
            // Registered before the screen is built, because the take right after setup expects
            // the level request already sent. The reply holds one level, Knight, with product n1
            // and wxpay as its only pay mode.
            server.on("api:/nobility_info.php", "{\"errno\":0,\"data\":[{\"title\":\"Knight\",\"level\":\"1\","
                    + "\"info\":{\"rights\":[{\"name\":\"Badge\",\"is_start\":\"1\",\"description\":\"shown\"}],\"desc_money\":\"\",\"product_id\":\"n1\",\"price_text\":\"30 yuan\",\"pay_modes\":\"wxpay\",\"description\":\"d\"}}]}");

            // A plain host activity gives the link handler a context whose started activities can
            // be read back through its shadow.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://buy_privilege?title=Knight", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(PrivilegeActivity.class.getName(), opened.getComponent().getClassName());
            // The screen is built from the very intent the link produced, so the link's extras
            // reach it as they would in the app.
            PrivilegeActivity screen = Robolectric.buildActivity(PrivilegeActivity.class, opened).setup().get();

            assertNotNull("no nobility request", server.take("api:/nobility_info.php"));
            // Polls rather than checking once, since the tab may only appear after the reply is
            // handled. findText needs an exact match on Knight.
            Jobs.await("the level's tab", () -> findText(screen.getWindow().getDecorView(), "Knight"));

            // pageViews holds one page per level, and this reply has a single level, so index 0 is
            // Knight's page.
            View page = screen.pageViews.get(0);
            page.findViewById(R.id.buy_button).performClick();
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertEquals(ChooseRechargeWayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("n1", pay.getStringExtra("id"));
            // The default false means a missing fromNoble extra fails this check instead of
            // passing by accident.
            assertTrue(pay.getBooleanExtra("fromNoble", false));

            // the pay-way screen offers only the level's pay mode, and WeChat Pay commits the order for its product
            server.on("payment:/order_commit.php", "{\"errno\":3,\"content\":\"closed\"}");
            // The order reply carries errno 3, so only the sent request is checked here, not a
            // completed payment.
            ChooseRechargeWayActivity way = Robolectric.buildActivity(ChooseRechargeWayActivity.class, pay).setup().get();
            // The Alipay row is expected hidden because the level's pay_modes names only wxpay.
            assertEquals(View.GONE, way.findViewById(R.id.rl_alipay).getVisibility());
            way.findViewById(R.id.rl_wechat_pay).performClick();
            // The product id n1 from the level must reach the order as productid, and the chosen
            // row as paymode wxpay.
            RecordedRequest order = server.take("payment:/order_commit.php");
            assertNotNull("the nobility order was not committed", order);
            assertEquals("n1", LocalBackend.param(order, "productid"));
            assertEquals("wxpay", LocalBackend.param(order, "paymode"));
        }
    }

    /**
     * Here the level also carries a prices list, so its page shows price rows. Picking p1 for user
     * 20002 must hit check_nobility_level.php with check_level 1, Knight's level, before the
     * pay-way screen opens with p1 rather than the level's own product n1.
     */
    @Test
    public void buyingAnotherUsersLevelIsCheckedFirst() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/nobility_info.php", "{\"errno\":0,\"data\":[{\"title\":\"Knight\",\"level\":\"1\","
                    + "\"info\":{\"rights\":[],\"desc_money\":\"\",\"product_id\":\"n1\",\"price_text\":\"30 yuan\",\"pay_modes\":\"wxpay\",\"description\":\"d\","
                    + "\"prices\":[{\"product_id\":\"p1\",\"price_text\":\"30\",\"pay_modes\":\"wxpay\",\"description\":\"one month\"}]}}]}");
            server.on("setting:/check_nobility_level.php", "{\"errno\":0}");

            // The link is handled with the application context, so the started intent is read from
            // the application's shadow, not an activity's.
            ConfigSaver.handleUrl("obdario://noble_buy?userid=20002&username=Mia", ApplicationBase.instance);
            Intent opened = shadowOf(ApplicationBase.instance).getNextStartedActivity();
            assertEquals("20002", opened.getStringExtra("KEY_USERID"));
            PrivilegeActivity screen = Robolectric.buildActivity(PrivilegeActivity.class, opened).setup().get();
            Jobs.await("the level's tab", () -> findText(screen.getWindow().getDecorView(), "Knight"));

            // Cast to NobleDetailView to reach its price list, which the generic page view does
            // not expose.
            NobleDetailView page = (NobleDetailView) screen.pageViews.get(0);
            Jobs.await("the price row", () -> {
                // Each poll advances the main looper by 100 ms so that posted or delayed work
                // filling the list gets to run. Without it the RecyclerView may never gain a
                // child.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return page.nobleRecyclerView.getChildCount() > 0;
            });
            page.nobleRecyclerView.getChildAt(0).findViewById(R.id.cl_price_root).performClick();
            RecordedRequest check = server.take("setting:/check_nobility_level.php");
            assertNotNull("no level check for the other user", check);
            assertEquals("20002", LocalBackend.param(check, "userid"));
            assertEquals("1", LocalBackend.param(check, "check_level"));
            // Peeks without consuming until some intent exists, then takes it. The pay-way screen
            // only opens after the check reply, so an immediate take could find nothing.
            Jobs.await("the pay-way screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertEquals(ChooseRechargeWayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("p1", pay.getStringExtra("id"));
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. contentEquals
     * compares characters, so styled text matches on its characters alone. It stops at the first
     * hit and gives false for a leaf that does not match.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
